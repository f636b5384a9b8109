/*
 * Carries the reply to the OTP post: Gson maps the transaction_id and reference_document keys onto
 * the two fields, which can also be built or changed by hand through the constructor and setters.
 */
package bt.bpc.bpc_12122018.POJOS;

import com.google.gson.annotations.SerializedName;

public class OTP {

    @SerializedName("transaction_id")
    private String transaction_id;

    @SerializedName("reference_document")
    private String reference_document;

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getReference_document() {
        return reference_document;
    }

    public void setReference_document(String reference_document) {
        this.reference_document = reference_document;
    }

    public OTP(String transaction_id, String reference_document) {
        this.transaction_id = transaction_id;
        this.reference_document = reference_document;
    }
}
