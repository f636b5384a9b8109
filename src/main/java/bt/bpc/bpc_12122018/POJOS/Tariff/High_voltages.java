/*
 * Wraps the tariff reply's high_voltage array, which stays null if absent.
 */
package bt.bpc.bpc_12122018.POJOS.Tariff;

import java.util.ArrayList;

public class High_voltages {

    private ArrayList<High_voltage> high_voltage;

    public ArrayList<High_voltage> getHigh_voltage() {
        return high_voltage;
    }
}
