package com.selvatec.festivalsandroid.profile;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.LayoutColor;

/**
 * Pestaña de perfil sin sesión iniciada: un texto breve y un botón para iniciar sesión.
 * <p/>
 * El botón avisa a la actividad contenedora, que debe implementar
 * {@link OnProfileFragmentInteractionListener} para que el toque tenga efecto.
 */
public class LoginFragment extends Fragment {

    private String mEventId;
    private LayoutColor mLayout;
    private OnProfileFragmentInteractionListener mListener;

    /**
     * Recibe la petición de empezar el inicio de sesión.
     */
    public interface OnProfileFragmentInteractionListener {
        void startLoginFlowButtonPressed();
    }

    /**
     * Constructor vacío obligatorio para que el sistema pueda recrear el fragmento. Los datos se
     * pasan con newInstance.
     */
    public LoginFragment() {
    }

    /**
     * Crea el fragmento.
     *
     * @param eventId id del evento actual
     * @param layout  colores del evento, puede ser nulo
     * @return el fragmento con sus argumentos
     */
    public static LoginFragment newInstance(String eventId, LayoutColor layout) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putString("event-id", eventId);
        args.putSerializable("layout", layout);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mEventId = args.getString("event-id");
            mLayout = (LayoutColor) args.getSerializable("layout");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);

        Button loginButton = (Button) view.findViewById(R.id.login_button);
        // El botón toma los colores de la barra del evento cuando se conocen.
        if (mLayout != null && mLayout.bottomBar != null) {
            loginButton.setBackgroundColor(mLayout.bottomBar.toColor());
        }
        if (mLayout != null && mLayout.over != null) {
            loginButton.setTextColor(mLayout.over.toColor());
        }
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.startLoginFlowButtonPressed();
                }
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnProfileFragmentInteractionListener) {
            mListener = (OnProfileFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
