// Stand-in for the obfuscated library class kotlin.jvm.internal.z_2 (an object reference), which no registry here serves.
package kotlin.jvm.internal;

public class z_2 implements java.io.Serializable {
    public Object a;
}
