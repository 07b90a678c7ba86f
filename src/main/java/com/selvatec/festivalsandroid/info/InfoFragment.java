package com.selvatec.festivalsandroid.info;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.models.Event;
import com.selvatec.festivalsandroid.models.EventInfo;
import com.selvatec.festivalsandroid.models.LayoutColor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Pestaña de información: lista las entradas {@code event.info} del evento (título e imagen).
 * <p/>
 * Al tocar una entrada se avisa a la actividad contenedora, que debe implementar
 * {@link OnInfoFragmentInteractionListener} para que el toque tenga efecto.
 */
public class InfoFragment extends Fragment {

    private Event mEvent;
    private LayoutColor mLayout;
    private OnInfoFragmentInteractionListener mListener;

    /**
     * Recibe la entrada de información tocada. La actividad decide a qué pantalla ir según su
     * subschema.
     */
    public interface OnInfoFragmentInteractionListener {
        void onInfoFragmentInteraction(EventInfo item);
    }

    /**
     * Constructor vacío obligatorio para que el sistema pueda recrear el fragmento. Los datos se
     * pasan con newInstance.
     */
    public InfoFragment() {
    }

    /**
     * Crea el fragmento para un evento.
     *
     * @param event  evento cuyas entradas de información se listan
     * @param layout colores del evento, puede ser nulo
     * @return el fragmento con sus argumentos
     */
    public static InfoFragment newInstance(Event event, LayoutColor layout) {
        InfoFragment fragment = new InfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("event", event);
        args.putSerializable("layout", layout);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mEvent = (Event) args.getSerializable("event");
            mLayout = (LayoutColor) args.getSerializable("layout");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info, container, false);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.info_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        InfoRecyclerViewAdapter adapter = new InfoRecyclerViewAdapter(view.getContext(), mLayout,
                new OnInfoFragmentInteractionListener() {
                    @Override
                    public void onInfoFragmentInteraction(EventInfo item) {
                        // El listener se lee en el momento del toque: tras onDetach es nulo y el
                        // toque se ignora.
                        if (mListener != null && item != null) {
                            mListener.onInfoFragmentInteraction(item);
                        }
                    }
                });
        recyclerView.setAdapter(adapter);

        // Un evento sin entradas, o sin evento, deja la lista vacía.
        List<EventInfo> infos = new ArrayList<>();
        if (mEvent != null && mEvent.info != null) {
            infos.addAll(Arrays.asList(mEvent.info));
        }
        adapter.replaceData(infos);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnInfoFragmentInteractionListener) {
            mListener = (OnInfoFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
