package com.selvatec.festivalsandroid.utils;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adaptador base que guarda los elementos de la lista. Empieza vacío, así que puede asignarse
 * al RecyclerView antes de que lleguen los datos.
 *
 * @param <T>  tipo de los elementos
 * @param <VH> tipo del ViewHolder
 */
public abstract class DataHoldingAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Nunca es null. Los elementos son los mismos objetos recibidos, no copias.
     */
    protected ArrayList<T> data = new ArrayList<>();

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Copia los elementos en una lista nueva, de modo que se puede pasar la misma lista que ya
     * tiene (o la de getData()), y avisa al RecyclerView. null deja la lista vacía.
     */
    public void replaceData(List<T> list) {
        data = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    /**
     * La lista que se muestra; se reemplaza entera en cada replaceData.
     */
    public ArrayList<T> getData() {
        return data;
    }
}
