package com.selvatec.festivalsandroid.login;

import android.content.Context;
import android.content.Intent;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.selvatec.festivalsandroid.utils.UserSession;

/**
 * Cierre de sesión del usuario.
 */
public class Login {

    private Login() {
    }

    /**
     * Cierra la sesión del usuario (UserSession y, si la hay, la de Facebook) y devuelve el Intent
     * de la pantalla de inicio de sesión. Quien llama decide los flags y lo lanza.
     *
     * @param context contexto
     * @return Intent para LoginActivity
     */
    public static Intent logout(Context context) {
        UserSession.with(context).signOut();

        // LoginManager exige el SDK de Facebook inicializado; sin él no puede haber sesión de
        // Facebook que cerrar. Cerrar sin sesión abierta no hace nada.
        if (FacebookSdk.isInitialized()) {
            LoginManager.getInstance().logOut();
        }

        return new Intent(context, LoginActivity.class);
    }
}
