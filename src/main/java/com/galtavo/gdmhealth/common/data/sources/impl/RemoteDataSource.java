package com.galtavo.gdmhealth.common.data.sources.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.galtavo.gdmhealth.articles.model.Article;
import com.galtavo.gdmhealth.common.data.api.IProductService;
import com.galtavo.gdmhealth.common.data.mapping.DbmTrustomerMapper;
import com.galtavo.gdmhealth.common.data.sources.IRemoteDataSource;
import com.galtavo.gdmhealth.common.data.sources.impl.dto.PatientTerms;
import com.galtavo.gdmhealth.common.logging.GdmLog;
import com.galtavo.gdmhealth.common.preferences.IGdmPreferences;
import com.galtavo.gdmhealth.common.util.Utils;
import com.galtavo.gdmhealth.hub.model.Installation;
import com.galtavo.gdmhealth.hub.model.MedicationsPlan;
import com.galtavo.gdmhealth.hub.model.Trustomer;
import com.galtavo.gdmhealth.hub.model.User;
import com.galtavo.gdmhealth.messages.model.Message;
import com.galtavo.gdmhealth.meters.model.BloodGlucoseMeter;
import com.galtavo.gdmhealth.readings.model.DiabetesTypeFactory;
import com.galtavo.gdmhealth.readings.model.FirstMedication;
import com.galtavo.gdmhealth.readings.model.Medication;
import com.galtavo.gdmhealth.readings.model.Reading;
import com.galtavo.gdmhealth.survey.model.Answer;
import com.galtavo.gdmhealth.survey.model.Question;

import io.reactivex.CompletableSource;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This data source is the bridge between the remote DHOS server and the client.
 * Its methods return Rx objects that emit the appropriate data fetched from or posted to
 * the server, each request being made with a valid JWT.
 * <p>
 * The static strings referring to data fields are kept here, in one file.
 */
public class RemoteDataSource implements IRemoteDataSource {
    private static final String TAG = RemoteDataSource.class.getSimpleName();

    // A JWT is reused only if it is still valid for at least this long.
    private static final long JWT_EXPIRY_MARGIN_MS = 60 * 1000L;
    /**
     * Applied to the raw token before it is passed to the API; for example, the token "abc"
     * becomes "Bearer abc".
     */
    private static final String BEARER_FORMAT = "Bearer %s";
    private static final String JWT_KEY = "jwt";
    private static final String OTP_KEY = "otp";
    private static final String ORIGINAL_URL_KEY = "original_url";
    private static final String UUID_KEY = "uuid";
    private static final String MONITORED_BY_CLINICIAN_KEY = "monitored_by_clinician";
    private static final String LOCATIONS_KEY = "locations";
    private static final String RECORD_KEY = "record";
    private static final String DIAGNOSES_KEY = "diagnoses";
    private static final String MANAGEMENT_PLAN_KEY = "management_plan";
    private static final String DOSES_KEY = "doses";
    private static final String ROUTINE_SCT_CODE_KEY = "routine_sct_code";
    private static final String MEDICATION_ID_KEY = "medication_id";
    /**
     * Mealtime routine codes are compared against each dose's routine_sct_code in parseUser to
     * sort medication IDs into breakfast, lunch, dinner and bedtime.
     */
    private static final String BREAKFAST_SNOMED_CODE = "1751000175104";
    private static final String LUNCH_SNOMED_CODE = "1761000175102";
    private static final String DINNER_SNOMED_CODE = "1771000175105";
    private static final String BEDTIME_SNOMED_CODE = "396142006";
    /**
     * The path is appended verbatim, so in getActivationUrl the value "abc/" with OTP "123456"
     * gives "abc/dhos-url/dhos/v1/original_url/123456". No separator is added before this path.
     */
    private static final String ACTIVATION_URL_PATH =
            "dhos-url/dhos/v1/" + ORIGINAL_URL_KEY + "/";
    private Context context;
    private IProductService productService;
    private IGdmPreferences preferences;
    /**
     * Holds the raw token without the Bearer prefix. It is null until the first successful JWT
     * response and again after clearCurrentJwt.
     */
    private String currentJwt;

    public RemoteDataSource(Context context, IProductService productService,
                            IGdmPreferences preferences) {
        this.context = context;
        this.productService = productService;
        this.preferences = preferences;
    }

    /**
     * Activation sends no JWT. The body is the single-entry map {"otp": otp}, posted against the
     * given base URL.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Single<User> activate(@NonNull String baseUrl, @NonNull String otp) {
        Map<String, Object> payload = new HashMap<>();
        payload.put(OTP_KEY, otp);
        return productService.getApi().activate(baseUrl, payload);
    }

    /**
     * With no cached token, the next request always asks the server for a new JWT, whatever the
     * old token's expiry.
     */
    @Override
    public void clearCurrentJwt() {
        currentJwt = null;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Single<String> getActivationUrl(@NonNull String fullCode, @NonNull String otp) {
        // No separator is inserted between fullCode and the path, so fullCode must already end
        // with the one the URL needs.
        String url = fullCode + ACTIVATION_URL_PATH + otp;
        return productService.getApi()
                .getActivateUrl(url)
                .flatMap(RemoteDataSource::parseActivationUrl);
    }

    @Override
    @NonNull
    public Single<List<Article>> getAllArticles() {
        return productService.getApi().getAllArticles();
    }

    @NonNull
    @Override
    public Single<List<Medication>> getAllMedications(@NonNull User user) {
        // Make sure that we have a valid JWT to get the medication list from the remote server,
        // by either reusing a current or getting a new one if needed ({@link #ensureValidJwt})
        // and immediately fetching with that token.
        return ensureValidJwt(user)
                .flatMap(this::fetchAllMedications);
    }

    @NonNull
    @Override
    public Single<List<Message>> getAllMessages(@NonNull User user) {
        // Make sure that we have a valid JWT to get the message list from the remote server,
        // by either reusing a current or getting a new one if needed ({@link #ensureValidJwt})
        // and immediately fetching with that token.
        return ensureValidJwt(user)
                .flatMap(token -> fetchAllMessages(user, token));
    }

    @NonNull
    @Override
    public Single<List<Question>> getAllQuestions(@NonNull User user, @NonNull String surveyID) {
        // Make sure that we have a valid JWT to get the questions from the remote server,
        // by either reusing a current or getting a new one if needed ({@link #ensureValidJwt})
        // and immediately requesting questions using that token. This call implementation
        // will not retry or refresh a JWT if the request fails.
        return ensureValidJwt(user)
                .flatMap(jwt -> fetchQuestions(surveyID, jwt));
    }

    @NonNull
    @Override
    public Single<List<Reading>> getAllReadings(@NonNull User user) {
        // Make sure that we have a valid JWT to get the reading list from the remote server,
        // by either reusing a current or getting a new one if needed ({@link #ensureValidJwt})
        // and immediately fetching with that token.
        return ensureValidJwt(user)
                .flatMap(jwt -> fetchReadings(user, jwt));
    }

    /**
     * Returns the raw token without the Bearer prefix, or null when none is cached.
     */
    @Override
    public String getCurrentJwt() {
        return currentJwt;
    }

    @NonNull
    @Override
    public Maybe<Message> getMessage(@NonNull User user, @NonNull String messageUuid) {
        // Make sure that we have a valid JWT to get the message from the remote server,
        // by either reusing a current or getting a new one if needed ({@link #ensureValidJwt})
        // and immediately fetching with that token.
        return ensureValidJwt(user)
                .flatMapMaybe(jwt -> fetchMessage(messageUuid, jwt));
    }

    /**
     * Only a mapping failure becomes an empty Maybe. A JWT or network failure still reaches the
     * subscriber as an error.
     */
    @NonNull
    @Override
    public Maybe<Trustomer> getTrustomer(@NonNull User user) {
        // If the trustomer cannot be mapped, return empty.
        return ensureValidJwt(user)
                .flatMap(this::fetchTrustomer)
                .flatMapMaybe(this::mapTrustomer);
    }

    @NonNull
    @Override
    public Maybe<User> getUser(@NonNull User user) {
        // Make sure that we have a valid JWT to get the user from the remote server,
        // by either reusing a current or getting a new one if needed ({@link #ensureValidJwt})
        // and immediately fetching with that token.
        // If the JSON/model parse fails (e.g. missing mandatory fields), return empty.
        String uuid = user.getUuid();
        // The UUID is read before the chain is built, and the fetched user must carry the same
        // UUID or parseUser rejects it.
        return ensureValidJwt(user)
                .flatMap(jwt -> fetchUser(uuid, jwt))
                .flatMapMaybe(userMap -> loadUser(uuid, userMap));
    }

    @Override
    public boolean isDataSourceAccessible() {
        return Utils.isInternetAvailable(context);
    }

    /**
     * The survey ID in the request comes from the first answer only, so every answer in the list
     * is expected to belong to that survey. An empty list throws inside flatMap and reaches the
     * subscriber as an error.
     */
    @NonNull
    @SuppressWarnings("ConstantConditions")
    @Override
    public Single<List<Answer>> saveAnswers(@NonNull User user, @NonNull List<Answer> answers) {
        // Make sure that we have a valid JWT to post to the remote server,
        // by either reusing a current or getting a new one if needed ({@link #ensureValidJwt}).
        // Then immediately post the answers.
        return ensureValidJwt(user)
                .flatMap(token -> postAnswers2(answers, token));
    }


    /**
     * The server response is not used; after the post completes, the meter that was passed in is
     * emitted unchanged.
     */
    @NonNull
    @SuppressWarnings("ConstantConditions")
    @Override
    public Single<BloodGlucoseMeter> saveBloodGlucoseMeter(User user,
                                                           @NonNull BloodGlucoseMeter meter) {
        // Make sure that we have a valid JWT to post to the remote server,
        // by either reusing a current or getting a new one if needed ({@link #ensureValidJwt}).
        // Then immediately post the meter; on completion the given meter is emitted.
        return ensureValidJwt(user)
                .flatMapCompletable(token -> postBloodGlucoseMeter2(user, meter, token))
                .toSingleDefault(meter);
    }

    @NonNull
    @Override
    public Single<Installation> saveInstallation(@NonNull User user,
                                                 @NonNull Installation installation) {
        // Make sure that we have a valid JWT to post to the remote server,
        // by either reusing a current or getting a new one if needed ({@link #ensureValidJwt}).
        // Then immediately post the installation.
        return ensureValidJwt(user)
                .flatMap(token -> postInstallation2(user, installation, token));
    }

    @NonNull
    @Override
    public Single<Message> saveMessage(@NonNull User user, @NonNull Message message) {
        // Stripping happens once, before any token request, and only the stripped message is
        // posted.
        Message strippedMessage = Message.stripForPost(message);

        // Make sure that we have a valid JWT to post the message to the remote server,
        // by either reusing a current or getting a new one if needed ({@link #ensureValidJwt}).
        // Then immediately post the message.
        return ensureValidJwt(user)
                .flatMap(token -> postMessage2(strippedMessage, token));
    }

    /**
     * As with the meter, the emitted value is the argument itself, not anything returned by the
     * server.
     */
    @NonNull
    @Override
    public Single<FirstMedication> savePatientFirstMedicationTaken(User user,
                                                                   @NonNull FirstMedication firstMedication) {
        // Make sure that we have a valid JWT to post to the remote server, by either reusing a current
        // or getting a new one if needed ({@link #ensureValidJwt}). Then immediately post the
        // first medication taken; on completion the given first medication is emitted.
        return ensureValidJwt(user)
                .flatMapCompletable(token -> postFirstMedication2(firstMedication, user, token))
                .toSingleDefault(firstMedication);
    }

    @NonNull
    @Override
    public Single<Reading> saveReading(@NonNull User user, @NonNull Reading reading) {
        // Make sure that we have a valid JWT to post to the remote server,
        // by either reusing a current or getting a new one if needed ({@link #ensureValidJwt}).
        // Then immediately post the reading.
        return ensureValidJwt(user)
                .flatMap(token -> postReading2(user, reading, token));
    }

    @NonNull
    @Override
    public Single<PatientTerms> saveTermsAgreement(@NonNull User user,
                                                   @NonNull PatientTerms terms) {
        // Make sure that we have a valid JWT to post to the remote server,
        // by either reusing a current or getting a new one if needed ({@link #ensureValidJwt}).
        // Then immediately post the terms agreement.
        return ensureValidJwt(user)
                .flatMap(token -> postTermsAgreement2(user, terms, token));
    }

    /**
     * The path uses the UUID of the full installation, while only the stripped copy is sent as the
     * body.
     */
    @NonNull
    @Override
    public Single<Installation> updateInstallation(@NonNull User user,
                                                   @NonNull Installation installation) {
        Installation strippedInstallation = Installation.stripForPatch(installation);

        // Make sure that we have a valid JWT to send to the remote server,
        // by either reusing a current or getting a new one if needed ({@link #ensureValidJwt}).
        // Then immediately update the installation.
        return ensureValidJwt(user)
                .flatMap(token -> putInstallation(user, installation, strippedInstallation, token));
    }

    /**
     * The message UUID for the path comes from the original message; the body is the stripped
     * copy.
     */
    @NonNull
    @Override
    public Single<Message> updateMessage(@NonNull User user, @NonNull Message message) {
        Message strippedMessage = Message.stripForPatch(message);

        // Make sure that we have a valid JWT to send to the remote server,
        // by either reusing a current or getting a new one if needed ({@link #ensureValidJwt}).
        // Then immediately update the message.
        return ensureValidJwt(user)
                .flatMap(token -> putMessage(message, strippedMessage, token));
    }

    /**
     * The path takes the user UUID and the original reading's UUID; the body is the stripped copy.
     */
    @NonNull
    @Override
    public Single<Reading> updateReading(@NonNull User user, @NonNull Reading reading) {
        // Make sure that we have a valid JWT to send to the remote server,
        // by either reusing a current or getting a new one if needed ({@link #ensureValidJwt}).
        // Then immediately update the reading.
        Reading strippedReading = Reading.stripForPatch(reading);

        return ensureValidJwt(user)
                .flatMap(token -> putReading(user, reading, strippedReading, token));
    }

    private SingleSource fetchAllMedications(String token) throws Exception {
        return productService.getApi().getAllMedications(token);
    }

    private SingleSource fetchAllMessages(User user, String token) throws Exception {
        return productService.getApi().getAllMessages(user.getUuid(), token);
    }

    private SingleSource fetchQuestions(String surveyID, String jwt) throws Exception {
        return productService.getApi().getQuestions(jwt, surveyID);
    }

    private SingleSource fetchReadings(User user, String token) throws Exception {
        return productService.getApi().getAllReadings(user.getUuid(), token);
    }

    /**
     * Side effect: stores the raw token in currentJwt so later calls can reuse it. A response
     * without a "jwt" key becomes an error, and currentJwt keeps its previous value. What it emits
     * carries the Bearer prefix, matching the reuse path in ensureValidJwt.
     */
    private SingleSource handleJwtResponse(Map map) throws Exception {
        if (!map.containsKey(JWT_KEY)) {
            return Single.error(new Throwable("No JWT in server response to JWT get request"));
        }
        // toString is used because the Map is untyped; the stored value is the token exactly as
        // the server sent it.
        currentJwt = map.get(JWT_KEY).toString();
        GdmLog.i(TAG, "Got JWT");
        return Single.just(String.format(BEARER_FORMAT, currentJwt));
    }

    private MaybeSource fetchMessage(String messageUuid, String jwt) throws Exception {
        return productService.getApi().getMessage(messageUuid, jwt);
    }

    private SingleSource<JsonObject> fetchTrustomer(String jwt) throws Exception {
        return productService.getApi().getTrustomer(jwt);
    }

    /**
     * Any exception from the mapper is logged and turned into an empty result rather than an
     * error.
     */
    private MaybeSource mapTrustomer(JsonObject trustomerMap) throws Exception {
        try {
            Trustomer trustomer = new DbmTrustomerMapper(context).map(trustomerMap);
            return Maybe.just(trustomer);
        } catch (Exception e) {
            GdmLog.e(e, TAG, "Error parsing trustomer object from remote map");
            return Maybe.empty();
        }
    }

    /**
     * Converts the nullable parse result into an empty Maybe, since Rx sources cannot emit null.
     */
    private MaybeSource loadUser(String uuid, Map map) throws Exception {
        User newUser = parseUser(uuid, map);
        if (newUser == null) {
            return Maybe.empty();
        }
        return Maybe.just(newUser);
    }

    private SingleSource<Map<String, Object>> fetchUser(String uuid, String jwt) throws Exception {
        return productService.getApi().getUser(uuid, jwt);
    }

    private SingleSource postAnswers2(List<Answer> answers, String token) throws Exception {
        return productService.getApi().postAnswers(token, answers, answers.get(0).getSurveyID());
    }

    private CompletableSource postBloodGlucoseMeter2(User user,
                                                     BloodGlucoseMeter meter, String token) throws Exception {
        return productService.getApi().postBloodGlucoseMeter(token, user.getUuid(), meter);
    }

    private SingleSource postInstallation2(User user,
                                           Installation installation, String jwt) throws Exception {
        return productService.getApi().postInstallation(user.getUuid(), jwt, installation);
    }

    private SingleSource postMessage2(Message message, String jwt) throws Exception {
        return productService.getApi().postMessage(jwt, message);
    }

    private CompletableSource postFirstMedication2(FirstMedication firstMedication,
                                                   User user, String jwt) throws Exception {
        return productService.getApi().postFirstMedication(jwt, firstMedication, user.getUuid());
    }

    private SingleSource postReading2(User user, Reading reading, String jwt) throws Exception {
        return productService.getApi().postReading(user.getUuid(), jwt, reading);
    }

    private SingleSource postTermsAgreement2(User user,
                                             PatientTerms terms, String jwt) throws Exception {
        return productService.getApi().postTermsAgreement(user.getUuid(), jwt, terms);
    }

    private SingleSource putInstallation(User user, Installation installation,
                                         Installation strippedInstallation, String jwt) throws Exception {
        return productService.getApi()
                .updateInstallation(user.getUuid(), installation.getUuid(), jwt,
                        strippedInstallation);
    }

    private SingleSource putMessage(Message message, Message strippedMessage,
                                    String jwt) throws Exception {
        return productService.getApi()
                .updateMessage(message.getUuid(), jwt,
                        strippedMessage);
    }

    private SingleSource putReading(User user, Reading reading,
                                    Reading strippedReading, String jwt) throws Exception {
        return productService.getApi().updateReading(user.getUuid(), reading.getUuid(),
                jwt, strippedReading);
    }

    /**
     * Returns null, never throws, when the remote UUID differs from the local one or when any
     * required field is missing or has the wrong type. Only the first location and the first
     * diagnosis are read, and an empty locations or diagnoses array also gives null.
     */
    @Nullable
    private User parseUser(String uuid, Map<String, Object> userMap) {
        try {
            User user = new User();
            // Round-trips the Gson map through a JSON string so the org.json getters can be used.
            // Those getters throw JSONException for missing keys, and that exception is what turns
            // a malformed user into null.
            JSONObject jsonUser = new JSONObject(new Gson().toJson(userMap));

            String remoteUuid = jsonUser.getString(UUID_KEY);
            if (!remoteUuid.equals(uuid)) {
                GdmLog.e(TAG, "Remote user UUID (%s) doesn't match local (%s)", remoteUuid, uuid);
                return null;
            }
            JSONArray locationsArray = jsonUser.getJSONArray(LOCATIONS_KEY);
            String locationUuid = locationsArray.getString(0);

            // Navigate to the doses of the first diagnosis' management plan, given as SNOMED codes.
            JSONObject newRecord = jsonUser.getJSONObject(RECORD_KEY);
            JSONArray diagnoses = newRecord.getJSONArray(DIAGNOSES_KEY);
            JSONObject firstDiagnosis = diagnoses.getJSONObject(0);
            JSONObject managementPlan = firstDiagnosis.getJSONObject(MANAGEMENT_PLAN_KEY);
            JSONArray doses = managementPlan.getJSONArray(DOSES_KEY);

            List<String> breakfast = new ArrayList<>();
            List<String> lunch = new ArrayList<>();
            List<String> dinner = new ArrayList<>();
            List<String> bedtime = new ArrayList<>();
            for (int i = 0; i < doses.length(); i++) {
                JSONObject nextDose = doses.getJSONObject(i);
                String sctCode = nextDose.getString(ROUTINE_SCT_CODE_KEY);
                String medicationID = nextDose.getString(MEDICATION_ID_KEY);
                // A dose with a missing code or ID key throws and fails the whole user. A dose
                // whose code or ID is an empty string is only logged and skipped.
                if (sctCode.isEmpty() || medicationID.isEmpty()) {
                    GdmLog.e(TAG, "Couldn't parse entry in meal plan: %s", nextDose.toString());
                    continue;
                }
                // Sort each medication into its mealtime by SNOMED code.
                switch (sctCode) {
                    case BREAKFAST_SNOMED_CODE:
                        breakfast.add(medicationID);
                        break;
                    case LUNCH_SNOMED_CODE:
                        lunch.add(medicationID);
                        break;
                    case DINNER_SNOMED_CODE:
                        dinner.add(medicationID);
                        break;
                    case BEDTIME_SNOMED_CODE:
                        bedtime.add(medicationID);
                        break;
                    default:
                        GdmLog.e(TAG, "Unknown mealtime snomed code %s", sctCode);
                }
            }

            // Fields are set only after every dose has been read, so a parse failure never leaves
            // a partly filled User behind, because null is returned instead.
            user.setUuid(remoteUuid);
            user.setLocationUuid(locationUuid);
            MedicationsPlan medicationsPlan = new MedicationsPlan();
            medicationsPlan.setBreakfastMedSnomeds(breakfast);
            medicationsPlan.setLunchMedSnomeds(lunch);
            medicationsPlan.setDinnerMedSnomeds(dinner);
            medicationsPlan.setBedtimeMedSnomeds(bedtime);
            user.setMedicationsPlan(medicationsPlan);
            // An absent monitored_by_clinician field counts as monitored. By contrast,
            // diabetes_type is required and its absence fails the parse.
            boolean monitoredByClinician = jsonUser.optBoolean(MONITORED_BY_CLINICIAN_KEY, true);
            user.setMonitoredByClinician(monitoredByClinician);
            final String diabetesType = jsonUser.getString("diabetes_type");
            user.setDiabetesType(DiabetesTypeFactory.INSTANCE.from(diabetesType));

            return user;
        } catch (JSONException e) {
            GdmLog.e(e, TAG, "Error parsing user object from remote map");
            return null;
        }
    }

    /**
     * Reuses the cached token only if it expires more than JWT_EXPIRY_MARGIN_MS from now;
     * otherwise it asks for a new one with the user's UUID and authorisation code. For example, a
     * token expiring in 45 s is replaced, and one expiring in 90 s is reused. The check runs when
     * this method is called, not when the returned Single is subscribed, so a chain built early
     * keeps the decision made then.
     */
    private Single<String> ensureValidJwt(User user) {
        // Reuse the existing JWT if it is still valid beyond the safety margin,
        // otherwise request a new one.
        if (currentJwt != null && (Utils.getJwtExpiryDate(currentJwt).getTime() >
                System.currentTimeMillis() + JWT_EXPIRY_MARGIN_MS)) {
            GdmLog.d(TAG, "Current JWT is still valid, proceeding");
            return Single.just(String.format(BEARER_FORMAT, currentJwt));
        }

        GdmLog.i(TAG, "We don't have an unexpired JWT, requesting one");
        return productService.getApi().getJwt(user.getUuid(), user.getAuthorisationCode())
                .flatMap(this::handleJwtResponse);
    }

    /**
     * A response without an "original_url" key becomes an error. Otherwise the value is emitted
     * through toString, whatever its JSON type.
     */
    private static SingleSource parseActivationUrl(Map activationMap) throws Exception {
        if (!activationMap.containsKey(ORIGINAL_URL_KEY)) {
            return Single.error(new Throwable("No URL in server response to activation URL GET request"));
        }
        return Single.just(activationMap.get(ORIGINAL_URL_KEY).toString());
    }
}
