/*
 * Wraps the tariff reply's medium_voltage array, which stays null when absent.
 */
package bt.bpc.bpc_12122018.POJOS.Tariff;

import java.util.ArrayList;

public class Medium_voltages {

    private ArrayList<Medium_voltage> medium_voltage;

    public ArrayList<Medium_voltage> getMedium_voltage() {
        return medium_voltage;
    }
}
