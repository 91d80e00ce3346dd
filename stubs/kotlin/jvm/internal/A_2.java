// Stand-in for the obfuscated library class kotlin.jvm.internal.A_2 (an int reference), which no registry here serves.
package kotlin.jvm.internal;

public class A_2 implements java.io.Serializable {
    public int a;
}
