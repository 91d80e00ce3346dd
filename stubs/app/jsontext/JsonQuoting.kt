// Stand-in for the invented app.jsontext.JsonQuoting (JSON string quoting), which no registry here serves.
package app.jsontext

object JsonQuoting {
    /** Appends [value] in double quotes, with quotes and backslashes escaped. */
    @JvmStatic
    fun printQuoted(builder: StringBuilder, value: String) {
        builder.append('"')
        for (c in value) {
            if (c == '"' || c == '\\') builder.append('\\')
            builder.append(c)
        }
        builder.append('"')
    }
}
