package bt.bpc.bpc_12122018.POJOS.Tariff;

/**
 * One tariff row; Gson reads category and rate by field name.
 */
public class Low_voltage {

    private String category;
    /**
     * Double, not double, so a rate absent from the JSON stays null.
     */
    private Double rate;

    public String getCategory() {
        return category;
    }

    public Double getRate() {
        return rate;
    }
}
