/*
 * Keeps the password field's show and clear buttons in step with whether the field holds any text,
 * updating them after each edit.
 */
package com.tordetix.sdk.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PasswordWatcher implements TextWatcher {

    final LoginView loginForm;

    PasswordWatcher(LoginView loginForm) {
        this.loginForm = loginForm;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // An empty field hides the show button with INVISIBLE, which keeps its layout space, but
        // removes the clear button with GONE, so only the clear button's space collapses.
        if (loginForm.pwdInput.getText() == null || loginForm.pwdInput.getText().length() == 0) {
            loginForm.passwordShowButton.setVisibility(View.INVISIBLE);
            loginForm.passwordClearButton.setVisibility(View.GONE);
        } else {
            loginForm.passwordShowButton.setVisibility(View.VISIBLE);
            loginForm.passwordClearButton.setVisibility(View.VISIBLE);
        }
    }
}
