/*
 * Holds a customer record from the customer-details call; Gson fills the three fields from the
 * JSON keys named in the annotations, and the getters expose them read-only.
 */
package bt.bpc.bpc_12122018.POJOS;

import com.google.gson.annotations.SerializedName;

public class Consumer {
    @SerializedName("contract_account")
    private Integer contractAccount;
    @SerializedName("name")
    private String name;
    /**
     * Boxed types stay null when a key is missing from the reply.
     */
    @SerializedName("amount")
    private Double amount;

    public Consumer(Integer contractAccount, String name, Double amount) {
        this.contractAccount = contractAccount;
        this.name = name;
        this.amount = amount;
    }

    public Integer getContractAccount() {
        return contractAccount;
    }

    public String getName() {
        return name;
    }

    public Double getAmount() {
        return amount;
    }

}
