// Stand-in for Material Components' obfuscated class com.google.android.material.textfield.j_2 (the dropdown end icon), which no registry here serves.
package com.google.android.material.textfield;

public class j_2 {
    public void u() {
    }
}
