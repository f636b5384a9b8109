/*
 * Wraps the tariff reply's low_voltage array, which stays null if absent.
 */
package bt.bpc.bpc_12122018.POJOS.Tariff;

import java.util.ArrayList;

public class Low_voltages {

    private ArrayList<Low_voltage> low_voltage;

    public ArrayList<Low_voltage> getLow_voltage() {
        return low_voltage;
    }

}
