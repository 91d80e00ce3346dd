// Stand-in for the obfuscated library class kotlin.collections.C_2, which no registry here serves.
package kotlin.collections;

public class C_2 {
}
