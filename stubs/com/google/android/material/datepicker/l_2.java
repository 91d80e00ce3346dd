// Stand-in for Material Components' obfuscated class com.google.android.material.datepicker.l_2, which no registry here serves.
package com.google.android.material.datepicker;

public class l_2 {
    public void c() {
    }
}
