package com.selvatec.festivalsandroid.models;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.utils.WebService;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Clase que denota los datos correspondientes a una news. Implementa interfaz Serializable para poder viajar entre vistas.
 */
public class News implements Serializable {

    /**
     * SimpleDateFormat is not thread-safe, and these static instances are shared by every News, so
     * format only from one thread at a time.
     */
    private static final SimpleDateFormat hourFormat =
            new SimpleDateFormat("HH:mm", Locale.US);
    private static final SimpleDateFormat dayMonthFormat =
            new SimpleDateFormat("dd/MM", Locale.US);

    static {
        // The day and month use the hour's zone, the device's, in which the server's dates are
        // read, so both show the same moment.
        dayMonthFormat.setTimeZone(hourFormat.getTimeZone());
    }

    public String event, _id, title, brief, description;

    public Date publicationDate;

    public Picture[] pictures;

    public Picture mainImg;

    public boolean isSpecial;

    public ExternalUrl externalUrl;

    public ShareFacebook shareFacebook;

    /**
     * Recibe la noticia obtenida.
     */
    public interface GetNewsInterface {
        void getNewCB(News news);
    }

    /**
     * Hora de publicación en formato HH:mm.
     */
    public String getHour() {
        // A missing publication date yields an empty string instead of throwing.
        return publicationDate == null ? "" : hourFormat.format(publicationDate);
    }

    /**
     * Día y mes de publicación en formato dd/MM.
     */
    public String getDayMonth() {
        return publicationDate == null ? "" : dayMonthFormat.format(publicationDate);
    }

    /**
     * Texto con los días transcurridos desde la publicación.
     */
    public String getDaysAgo() {
        if (publicationDate == null) return "";
        // Integer division truncates toward zero, so 47 hours ago gives 1 day. A date less than a
        // day in the future gives 0 ("Hoy"), and one further ahead is negative and returns an
        // empty string.
        long millisecondsPerDay = 24 * 60 * 60 * 1000;
        long diff = new Date().getTime() - publicationDate.getTime();
        int daysAgo = Long.valueOf(diff / millisecondsPerDay).intValue();
        if (daysAgo == 0) return "Hoy";
        if (daysAgo == 1) return "Hace " + daysAgo + " día";
        if (daysAgo > 1) return "Hace " + daysAgo + " días";
        return "";
    }

    /**
     * Obtener noticias
     * @param context contexto
     * @param function gestor con una función que procesa una noticia
     * @param idEvent id del evento
     * @param idNews id de la noticia
     * @param refresh verdadero para usar la llamada de refresco en lugar de la cacheada
     */
    public static void getNews(final Context context, final GetNewsInterface function, String idEvent, String idNews, boolean refresh) {
        Call<News> call;
        // When refresh is true the refresh endpoint is used; otherwise the cached one is
        // used.
        if (refresh) {
            call = WebService.with(context).cached.getNewsRefresh(idEvent, idNews);
        } else {
            call = WebService.with(context).cached.getNews(idEvent, idNews);
        }
        call.enqueue(new Callback<News>() {
            @Override
            public void onResponse(Call<News> call,
                                   Response<News> response) {
                if (!response.isSuccessful()) Log.e("News Class", response.message());
                // The callback runs even for an unsuccessful response, and then it receives null.
                function.getNewCB(response.body());

            }

            @Override
            public void onFailure(Call<News> call, Throwable t) {
                // On a network failure the callback is not invoked.
                Log.e("News Class", String.valueOf(t.getMessage()));
                Toast.makeText(context, R.string.conectionErrorToast, Toast.LENGTH_LONG).show();
            }
        });
    }
}
