/*
 * Retrofit declaration of the backend REST calls for activation, tokens, terms, meters, messages,
 * readings, installations, medications, articles and surveys. Paths have no leading slash, so each
 * one resolves against the base URL that ProductService reads from preferences, and both prefixes
 * sit under that one base. Results arrive as RxJava2 types through ProductService's call adapter,
 * with bodies converted by its Gson instance. Non-2xx replies surface as errors, and Completable
 * calls ignore any response body.
 */
package com.galtavo.gdmhealth.common.data.api;

import com.google.gson.JsonObject;
import com.galtavo.gdmhealth.articles.model.Article;
import com.galtavo.gdmhealth.common.data.sources.impl.dto.PatientTerms;
import com.galtavo.gdmhealth.hub.model.Installation;
import com.galtavo.gdmhealth.hub.model.User;
import com.galtavo.gdmhealth.messages.model.Message;
import com.galtavo.gdmhealth.meters.model.BloodGlucoseMeter;
import com.galtavo.gdmhealth.readings.model.FirstMedication;
import com.galtavo.gdmhealth.readings.model.Medication;
import com.galtavo.gdmhealth.readings.model.Reading;
import com.galtavo.gdmhealth.survey.model.Answer;
import com.galtavo.gdmhealth.survey.model.Question;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface ProductApi {

    /**
     * The bearer value goes into the Authorization header exactly as given, because Retrofit adds
     * no scheme. A null value drops the header entirely.
     */
    @GET("generic-clinician-bff/gca/v1/trustomer")
    Single<JsonObject> getTrustomer(@Header("Authorization") String bearer);

    /**
     * Sent without an Authorization header. Path values are URL-encoded, and a null one throws
     * IllegalArgumentException before any request is made.
     */
    @POST("generic-clinician-bff/gca/v1/activation/{activation_code}")
    Single<User> activate(@Path("activation_code") String code,
                          @Body Map<String, Object> body);

    @GET
    Single<Map<String,Object>> getActivateUrl(@Url String url);

    /**
     * Authenticates with the x-authorisation-code header instead of Authorization. In Map<String,
     * Object> results from Gson, JSON numbers arrive as Double, so 5 reads back as 5.0.
     */
    @GET("generic-clinician-bff/gca/v1/patient/{patient_uuid}/jwt")
    Single<Map<String, Object>> getJwt(@Path("patient_uuid") String patientUuid,
                                       @Header("x-authorisation-code") String authCode);

    /**
     * Argument order differs between methods, but Retrofit binds each argument by its annotation,
     * so callers must follow each signature. Here the body comes before the path value.
     */
    @POST("generic-clinician-bff/gca/v1/patient/{patient_uuid}/first_medication")
    Completable postFirstMedication(@Header("Authorization") String bearer,
                                    @Body FirstMedication firstMedication,
                                    @Path("patient_uuid") String patientUuid);


    @POST("generic-clinician-bff/gca/v1/patient/{user_uuid}/terms_agreement")
    Single<PatientTerms> postTermsAgreement(@Path("user_uuid") String userUuid,
                                            @Header("Authorization") String bearer,
                                            @Body PatientTerms termsAgreement);

    /**
     * The placeholder is patient_id while the parameter is patientUuid; Retrofit fills the
     * placeholder by the annotation name.
     */
    @POST("generic-clinician-bff/gca/v1/patient/{patient_id}/blood_glucose_meter")
    Completable postBloodGlucoseMeter(@Header("Authorization") String bearer,
                                      @Path("patient_id") String patientUuid,
                                      @Body BloodGlucoseMeter bloodGlucoseMeter);

    @GET("generic-clinician-bff/gca/v1/patient-abbreviated/{user_uuid}")
    Single<Map<String, Object>> getUser(@Path("user_uuid") String userUuid,
                                        @Header("Authorization") String bearer);

    /**
     * Message calls use the gdm-bff prefix, still under the same base URL.
     */
    @GET("gdm-bff/gdm/v1/sender_or_receiver/{user_uuid}/message")
    Single<List<Message>> getAllMessages(@Path("user_uuid") String patientUuid,
                                         @Header("Authorization") String bearer);

    @GET("gdm-bff/gdm/v1/message/{message_uuid}")
    Maybe<Message> getMessage(@Path("message_uuid") String messageUuid,
                              @Header("Authorization") String bearer);

    @POST("gdm-bff/gdm/v1/message")
    Single<Message> postMessage(@Header("Authorization") String bearer,
                                @Body Message message);

    @PATCH("gdm-bff/gdm/v1/message/{message_uuid}")
    Single<Message> updateMessage(@Path("message_uuid") String message_uuid,
                                  @Header("Authorization") String bearer,
                                  @Body Message message);

    @GET("generic-clinician-bff/gca/v1/patient/{user_uuid}/reading")
    Single<List<Reading>> getAllReadings(@Path("user_uuid") String userUuid,
                                         @Header("Authorization") String bearer);

    @POST("generic-clinician-bff/gca/v1/patient/{user_uuid}/reading")
    Single<Reading> postReading(@Path("user_uuid") String userUuid,
                                @Header("Authorization") String bearer,
                                @Body Reading reading);

    @PATCH("generic-clinician-bff/gca/v1/patient/{user_uuid}/reading/{reading_uuid}")
    Single<Reading> updateReading(@Path("user_uuid") String userUuid,
                                  @Path("reading_uuid") String readingUuid,
                                  @Header("Authorization") String bearer,
                                  @Body Reading reading);

    @POST("generic-clinician-bff/gca/v1/patient/{user_uuid}/installation")
    Single<Installation> postInstallation(@Path("user_uuid") String userUuid,
                                          @Header("Authorization") String bearer,
                                          @Body Installation installation);

    @PATCH("generic-clinician-bff/gca/v1/patient/{user_uuid}/installation/{installation_uuid}")
    Single<Installation> updateInstallation(@Path("user_uuid") String userUuid,
                                            @Path("installation_uuid") String installtaionUuid,
                                            @Header("Authorization") String bearer,
                                            @Body Installation installation);

    @GET("generic-clinician-bff/gca/v1/medication")
    Single<List<Medication>> getAllMedications(@Header("Authorization") String bearer);

    /**
     * The only call with no parameters at all, so it carries no Authorization header.
     */
    @GET("generic-clinician-bff/gca/v1/article")
    Single<List<Article>> getAllArticles();

    /**
     * Posts the answers as a JSON array and gets a list back.
     */
    @POST("generic-clinician-bff/gca/v1/survey/{surveyId}/answer")
    Single<List<Answer>> postAnswers(@Header("Authorization") String bearer,
                                         @Body List<Answer> items,
                                         @Path("surveyId") String surveyId);

    @GET("generic-clinician-bff/gca/v1/survey/{surveyId}/question")
    Single<List<Question>> getQuestions(@Header("Authorization") String bearer,
                                        @Path("surveyId") String surveyId);

}
