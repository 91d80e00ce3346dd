// Stand-in for appcompat's obfuscated name androidx.appcompat.view.menu.l_2; it names the served MenuBuilder, which no registry here serves.
package androidx.appcompat.view.menu

typealias l_2 = MenuBuilder
