/*
 * Builds a small form in code with email and password fields and two buttons. Login checks both
 * fields, then posts user_login; on a confirmed answer it records the user in Constants and
 * closes, so BaseActivity sees isLogged when it resumes and sends user_id. The forgot-password
 * button posts only the email and just reports the server's message.
 */
package com.dorvaza.onlineradio;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorvaza.asyncTasks.LoadForgotPass;
import com.dorvaza.asyncTasks.LoadLogin;
import com.dorvaza.interfaces.LoginListener;
import com.dorvaza.interfaces.SuccessListener;
import com.dorvaza.item.ItemUser;
import com.dorvaza.utils.Constants;
import com.dorvaza.utils.Methods;
import com.ultra.onlineradio.R;

/**
 * Email login, and a forgot-password request for the typed email.
 */
public class LoginActivity extends Activity {

    private Methods methods;
    private EditText editTextEmail, editTextPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        methods = new Methods(this);
        setTitle(R.string.login);
        editTextEmail = new EditText(this);
        editTextEmail.setHint(R.string.email);
        editTextPassword = new EditText(this);
        editTextPassword.setHint(R.string.password);
        editTextPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button buttonLogin = new Button(this);
        buttonLogin.setText(R.string.login);
        buttonLogin.setOnClickListener(v -> login());
        Button buttonForgot = new Button(this);
        buttonForgot.setText(R.string.forgot_pass);
        buttonForgot.setOnClickListener(v -> forgotPassword());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(editTextEmail);
        root.addView(editTextPassword);
        root.addView(buttonLogin);
        root.addView(buttonForgot);
        setContentView(root);
    }

    private void login() {
        // The email is trimmed, while the password is sent exactly as typed, spaces included.
        String email = editTextEmail.getText().toString().trim();
        String password = editTextPassword.getText().toString();
        // Both fields are required, and the same toast covers either one missing; no request goes
        // out then.
        if (email.isEmpty() || password.isEmpty()) {
            methods.showToast(getString(R.string.enter_email_pass));
            return;
        }
        if (!methods.checkConnection()) {
            return;
        }
        new LoadLogin(new LoginListener() {
            public void onStart() {
                methods.showProgress(true);
            }

            public void onEnd(String success, String loginSuccess, String message, String userId, String userName) {
                methods.endRequest(success, message);
                // A success of "1" only says the answer was read; a loginSuccess of "1" is the
                // server accepting the credentials, and both are needed.
                if (success.equals("1") && loginSuccess.equals("1")) {
                    // Built from the returned id and name plus the email as typed here.
                    Constants.itemUser = new ItemUser(userId, userName, email, "", "", "normal");
                    Constants.isLogged = true;
                    // Closing only on success leaves the form filled for another try after a
                    // failure.
                    finish();
                }
            }
        }, methods.getAPIRequest("user_login", 0, "", "", "", "", "", "", "", email, password, "", "", "", null)).execute();
    }

    private void forgotPassword() {
        String email = editTextEmail.getText().toString().trim();
        // Only the email is required here, and the password field is not read.
        if (email.isEmpty()) {
            methods.showToast(getString(R.string.enter_email_pass));
            return;
        }
        if (!methods.checkConnection()) {
            return;
        }
        new LoadForgotPass(new SuccessListener() {
            public void onStart() {
                methods.showProgress(true);
            }

            public void onEnd(String success, String serverSuccess, String message) {
                // Nothing else changes: the server's message, or the error toast, is the only
                // result.
                methods.endRequest(success, message);
            }
        }, methods.getAPIRequest("forgot_pass", 0, "", "", "", "", "", "", "", email, "", "", "", "", null)).execute();
    }
}
