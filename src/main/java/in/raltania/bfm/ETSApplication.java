package in.raltania.bfm;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import in.raltania.bfm.activity.BuildConfig;
import in.raltania.bfm.retrofit.APIInterface;
import in.raltania.bfm.retrofit.APIMedicineInterface;
import in.raltania.bfm.retrofit.APISpringInterface;
import in.raltania.bfm.sendreceiver.WebserviceURLs;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the three Retrofit clients once, when the process starts. Scalars is registered before
 * Gson so that the Call&lt;String&gt; endpoints get the plain response text.
 */
public class ETSApplication extends Application {

    /**
     * Assigned in onCreate. Code that runs before Application.onCreate, such as a ContentProvider,
     * sees null.
     */
    public static APIInterface apiInterface;
    public static APISpringInterface apiSpringInterface;
    public static APIMedicineInterface apiMedicineInterface;

    @Override
    public void onCreate() {
        super.onCreate();
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Debug builds log full request and response bodies; release builds log nothing.
        httpLoggingInterceptor.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // One client serves all three interfaces, so they share its connection pool and
        // dispatcher.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(httpLoggingInterceptor).build();
        // Retrofit hands enqueue() results to the main thread by itself only on a Dalvik VM; named
        // here so the callbacks, which touch views and show toasts, run there on every VM.
        Executor mainThread = new Handler(Looper.getMainLooper())::post;

        // Each base URL must end in "/" for Retrofit to accept it; the three builders differ only
        // in URL and interface.
        apiInterface = new Retrofit.Builder().client(client).callbackExecutor(mainThread).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).baseUrl(WebserviceURLs.server(BuildConfig.API_URL)).build().create(APIInterface.class);
        apiSpringInterface = new Retrofit.Builder().client(client).callbackExecutor(mainThread).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).baseUrl(WebserviceURLs.server(BuildConfig.APP_SPRING_URL)).build().create(APISpringInterface.class);
        apiMedicineInterface = new Retrofit.Builder().client(client).callbackExecutor(mainThread).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).baseUrl(WebserviceURLs.server(BuildConfig.API_MEDI_URL)).build().create(APIMedicineInterface.class);
    }
}
