package bt.bpc.bpc_12122018.POJOS;

import com.google.gson.annotations.SerializedName;

/**
 * One bank of getBankList; bank_code is what insertPayment sends.
 */
public class Banks {
    /**
     * The annotations fix the JSON keys, so the Java fields can be renamed without breaking
     * parsing.
     */
    @SerializedName("bank_code")
    private String bank_code;
    @SerializedName("bank_name")
    private String bank_name;

    public String getBank_code() {
        return bank_code;
    }

    public String getBank_name() {
        return bank_name;
    }
}
