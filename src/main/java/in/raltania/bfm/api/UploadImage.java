package in.raltania.bfm.api;

import android.content.Context;
import android.os.AsyncTask;

import in.raltania.bfm.ETSApplication;
import in.raltania.bfm.interfaces.OnImageUploadCallback;
import in.raltania.bfm.models.ImageUploadModel;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * Uploads one captured image file (params[0], its full path) as the multipart part "image" and
 * reports through the host's OnImageUploadCallback whether the server answered "Success".
 */
public class UploadImage extends AsyncTask<String, Void, Boolean> {

    private OnImageUploadCallback onImageUploadCallback;

    public UploadImage(Context context) {
        // The constructing Context must implement OnImageUploadCallback, or this cast throws
        // ClassCastException.
        onImageUploadCallback = (OnImageUploadCallback) context;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // Stays false when params is empty, the file cannot be read while the request is written,
        // or the call fails.
        boolean isUploaded = false;
        try {
            File file = new File(params[0]);
            MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(),
                    RequestBody.create(MediaType.parse("image/*"), file));
            // Synchronous call; it is allowed here only because doInBackground runs off the main
            // thread.
            Response<ImageUploadModel> response = ETSApplication.apiMedicineInterface.SentExpFile(body).execute();
            // A null body, such as on a non-2xx response, throws here and is caught, so the
            // result stays false.
            isUploaded = response.body().status.equalsIgnoreCase("Success");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isUploaded;
    }

    @Override
    protected void onPostExecute(Boolean isUploaded) {
        super.onPostExecute(isUploaded);
        // Runs on the main thread, so the host may update views in its callback; every failure
        // arrives as false.
        onImageUploadCallback.onImageUploadStatus(isUploaded);
    }
}
