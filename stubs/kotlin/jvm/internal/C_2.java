// Stand-in for the obfuscated library class kotlin.jvm.internal.C_2 (a long reference), which no registry here serves.
package kotlin.jvm.internal;

public class C_2 implements java.io.Serializable {
    public long a;
}
