package com.selvatec.festivalsandroid.models;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.utils.WebService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Clase que denota los datos correspondientes a un evento. Implementa interfaz Serializable para poder viajar entre vistas.
 */
public class Event implements Serializable {

    /**
     * Conjunto de campos contenidos en un evento.
     */

    /** _id del evento*/
    public final String _id;

    /** nombre del evento*/
    public final String name;

    /** Breve descripción del evento */
    public final String brief;

    /** Descripción larga del evento */
    public final String description;

    /** Lista de fechas del festival, la concentración de días*/
    public DateInfo[] dates = new DateInfo[0];

    /** String con los diferentes telefonos*/
    public final String telephone;

    /** Array con los datos de las preguntas frecuentes */
    @SuppressWarnings("unused")
    public final List<FAQ> faq;

    /** Imagen del evento*/
    public final Picture mainImg;

    /** Mapa del festival*/
    public final Picture mapFile;

    /** Banner del evento*/
    public final Picture bannerImg = new Picture();

    /** Redes sociales*/
    public final SocialNetwork[] socialNetworks;

    /** Horario*/
    public final boolean hasSchedule;

    /** Imagen placeholder para el horario*/
    public final Picture schedulePlaceholder;

    /** Lista de infos del evento*/
    public final EventInfo[] info;

    /** Colores para la vista del evento*/
    public final LayoutColor layout = new LayoutColor();

    /** Uso de concierge*/
    public final boolean concierge;

    /** Iconos del evento*/
    public final Picture[] icons;

    /** Icono para la información del event*/
    public final Picture infoIcon;

    /** Imagenes*/
    public final Picture[] pictures;

    /** Compartir facebook */
    public final ShareFacebook shareFacebook;

    /** Propiedades del mapa*/
    public final MapJson mapJson;

    /** Imagenes*/
    public List<Picture> gridView;

    /** Indica si el evento está visible*/
    public final boolean visible;

    /** Especifica el tipo de mapa como imagenGrande o imagenes, se usa junto con el MapImage*/
    public final String mapType;

    /** Escenarios del festival*/
    public final String[] stages;

    /**
     * Constructor de la case Evento, vacío.
     */
    public Event() {
        // An Event built here has no null fields: strings are empty, arrays and lists have no
        // elements, and pictures are blank instances.
        this._id = "";
        this.name = "";
        this.brief = "";
        this.description = "";
        this.telephone = "";
        this.faq = new ArrayList<>();
        this.mainImg = new Picture();
        this.mapFile = new Picture();
        this.socialNetworks = new SocialNetwork[0];
        this.info = new EventInfo[0];
        this.icons = new Picture[0];
        this.pictures = new Picture[0];
        this.shareFacebook = new ShareFacebook();
        this.visible = false;
        this.hasSchedule = false;
        this.schedulePlaceholder = new Picture();
        this.infoIcon = new Picture();
        this.concierge = false;
        this.mapJson = new MapJson();
        this.gridView = new ArrayList<>();
        this.mapType="";
        this.stages = new String[0];
    }

    /**
     * Receives the parsed body, which is null when the response was not successful, because
     * getEvent forwards response.body() in that case too.
     */
    public interface GetEventCallback {
        void getEvent(Event event);
    }


    /**
     * Imprime en formato String los datos de un evento.
     */
    @Override
    public String toString() {
        // Only a subset of the fields is printed, and the arrays go through Arrays.toString so
        // their elements are shown.
        return "Event{" +
                "_id='" + _id + '\'' +
                ", name='" + name + '\'' +
                ", brief='" + brief + '\'' +
                ", description='" + description + '\'' +
                ", dates='" + Arrays.toString(dates) + '\'' +
                ", telephone='" + telephone + '\'' +
                ", faq=" + faq +
                ", mainImg=" + mainImg +
                ", socialNetworks=" + Arrays.toString(socialNetworks) +
                ", shareFacebook=" + shareFacebook +
                '}';
    }


    /**
     * Clase que define las propiedades del mapa
     */
    public class MapJson implements Serializable
    {
        /** Nombre del json del mapa**/
        public final String name;

        /** Url donde se puede descargar*/
        public final String url;

        /**
         * MapJson is an inner, non-static class, so each instance keeps a reference to the Event
         * that created it and is serialized together with it.
         */
        public MapJson()
        {
            this.name="";
            this.url="";
        }

    }

    /**
     * Método que lanza llamada asíncrona para obtener un evento
     *
     * @param context contexto
     * @param callback observador del callback
     * @param eventId id del evento
     * @param refresh verdadero para usar la llamada de refresco en lugar de la cacheada
     *
     * @return llamada a retrofit
     */
    public static Call<Event> getEvent(final Context context, final GetEventCallback callback,
                                       String eventId, boolean refresh) {

        Call<Event> call;
        // When refresh is true the refresh endpoint is used; otherwise the cached one is
        // used.
        if (refresh) {
            call = WebService.with(context).cached.getEventRefresh(eventId);
        } else {
            call = WebService.with(context).cached.getEvent(eventId);
        }
        call.enqueue(new Callback<Event>() {
            @Override
            public void onResponse(Call<Event> call, Response<Event> response) {
                // An unsuccessful response is only logged, and the callback still runs with a null
                // body, so receivers must handle null.
                if (!response.isSuccessful()) Log.e("Event Class", response.message());
                callback.getEvent(response.body());
            }

            @Override
            public void onFailure(Call<Event> call, Throwable t) {
                // On a network failure the callback is never invoked, and the user only sees a
                // toast.
                Log.e("Event Class", String.valueOf(t.getMessage()));
                Toast.makeText(context, R.string.conectionErrorToast, Toast.LENGTH_LONG).show();
            }
        });
        // The call is returned so the caller can cancel it, for example when its screen stops.
        return call;
    }
}
