// Stand-in for Material Components' obfuscated class com.google.android.material.textfield.d_2 (the clear-text end icon), which no registry here serves.
package com.google.android.material.textfield;

import android.widget.EditText;

public class d_2 {
    public EditText i;

    public void q() {
    }
}
