/*
 * Declares the backend's HTTP calls as a Retrofit interface: Retrofit generates the
 * implementation, and each method returns a Call that runs the request when executed or enqueued.
 * JSON replies are mapped onto the POJO types, form-encoded posts send their arguments as body
 * fields, and every path resolves against the base URL.
 */
package bt.bpc.bpc_12122018.Interface;

import bt.bpc.bpc_12122018.POJOS.Banks;
import bt.bpc.bpc_12122018.POJOS.Consumer;
import bt.bpc.bpc_12122018.POJOS.OTP;
import bt.bpc.bpc_12122018.POJOS.Tariff.High_voltages;
import bt.bpc.bpc_12122018.POJOS.Tariff.Low_voltages;
import bt.bpc.bpc_12122018.POJOS.Tariff.Medium_voltages;
import bt.bpc.bpc_12122018.POJOS.Transaction;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface JabkhaAPI {

    @GET("v1/banks/")
    Call<List<Banks>> getBankList();

    @FormUrlEncoded
    @POST("v1/payments/")
    Call<Transaction> insertPayment(@Field("contract_account")Integer contract_account,
                                    @Field("amount")Double amount,
                                    @Field("bank_code")String bank_code,
                                    @Field("bank_account")String bank_account,
                                    @Field("description")String description);

    @FormUrlEncoded
    @POST(".")
    Call<OTP> insertOTP(@Field("otp")String otp);

    /**
     * These three calls fetch the same tariff resource, and each reads it into a different
     * wrapper, so only the list matching that wrapper's field name is filled.
     */
    @GET("v1/tariffs/")
    Call<Medium_voltages> getMVs();

    @GET("v1/tariffs/")
    Call<High_voltages> getHVs();

    @GET("v1/tariffs/")
    Call<Low_voltages> getLVs();

    /**
     * Retrofit substitutes and URL-encodes the argument into the placeholder.
     */
    @GET("v1/customers/{contractAccount}/")
    Call<Consumer> getConsumerDetails(@Path("contractAccount")String contractAccount);

    /** Set by the system property jabkha.base_url; it must end in "/". */
    String BASE_URL = System.getProperty("jabkha.base_url", "https://api.utility.example/");
}
