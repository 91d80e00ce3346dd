// Stand-in for Material Components' obfuscated class com.google.android.material.textfield.u_2 (the password toggle end icon), which no registry here serves.
package com.google.android.material.textfield;

import android.widget.EditText;

public class u_2 {
    public EditText f;

    public void q() {
    }
}
