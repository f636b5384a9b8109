package bt.bpc.bpc_12122018.POJOS;

import com.google.gson.annotations.SerializedName;

/**
 * Response to insertPayment: the id of the pending payment, which OTPActivity gets as its
 * "transaction_id" extra.
 */
public class Transaction {
    /**
     * This key must match the insertPayment reply; JabkhaAPITest expects "TXN000001" from it.
     */
    @SerializedName("transaction_id")
    private String transaction_id;

    public String getTransaction_id() {
        return transaction_id;
    }
}
