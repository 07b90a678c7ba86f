// Sustituto de com.tornerix.androidsdk.aggregator.KruxSegments (el SDK de Krux, un servicio de segmentos publicitarios,
// no se sirve y su servicio no existe aquí). SplashActivity lo implementa con una clase anónima.
package com.tornerix.androidsdk.aggregator;

/**
 * Recibe los segmentos del usuario. En el sustituto nunca se llama: no hay servicio que los dé.
 */
public interface KruxSegments {

    void getSegments(String segments);
}
