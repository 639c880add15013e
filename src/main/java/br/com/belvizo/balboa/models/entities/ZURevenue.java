/*
 * Immutable amount in micros with its currency, logged on a purchase.
 */
package br.com.belvizo.balboa.models.entities;

public class ZURevenue {
    public final int micros;
    public final String currency;

    public ZURevenue(int micros, String currency) {
        this.micros = micros;
        this.currency = currency;
    }
}
