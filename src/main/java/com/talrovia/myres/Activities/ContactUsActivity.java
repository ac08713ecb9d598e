/*
 * Shows a contact screen from which the user can reach the business through Facebook, Instagram,
 * the phone dialer, an in-app chat or a form sent to the server. onCreate applies the language
 * setting, inflates the layout, registers email and phone rules with AwesomeValidation, and then
 * attaches a click listener to each button or icon. The social icons build view intents, and
 * getFacebookPageURL chooses between a Facebook app deep link and the plain web page. The chat
 * buttons read the stored login data to pick the chat, profile or login screen. The submit button
 * posts the four form fields through RetrofitClient and closes the screen on success.
 */
package com.talrovia.myres.Activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.talrovia.myres.APIs.RetrofitClient;
import com.talrovia.myres.Models.FavouriteModel.FavouriteResponse;
import com.talrovia.myres.Models.LoginModel.Data;
import com.talrovia.myres.Models.SettingModel.Settings;
import com.talrovia.myres.R;
import com.talrovia.myres.Utilities.languagehelper.LanguageHelper;
import com.talrovia.myres.Utilities.sharedprefrencehelper.SharedPrefHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactUsActivity extends AppCompatActivity {
    EditText edtName, edtEmail, edtPhone, edtMsg;
    Button Submit, StartChat;
    ImageView Face, Insta, phones, CHAT;
    FrameLayout imageView;
    /**
     * These page constants are public, static and not final, so any code can reassign them;
     * getINSTAPageURL reads INSTA_URL and INSTA_PAGE_ID each time it runs.
     */
    public static String FACEBOOK_URL = "https://www.facebook.com/samplediner";
    public static String FACEBOOK_PAGE_ID = "samplediner";
    public static String INSTA_URL = "https://www.instagram.com/samplediner";
    public static String INSTA_PAGE_ID = "samplediner";
    /**
     * Holds the email and phone rules added in onCreate; validate() in the submit listener checks
     * both, and in COLORATION style it tints failing fields with the colour set there.
     */
    AwesomeValidation mAwesomeValidation;
    TextView Phone;
    Context ctx;
    Typeface font;
    LinearLayout Call;
    String language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so whatever language configuration it applies is already in
        // place when the layout is inflated.
        new LanguageHelper().initLanguage(this, true);
        setContentView(R.layout.activity_contact_us);
        // ctx must be set before getFontRegular below, and the Facebook listeners also read it
        // when they build the page link.
        ctx = this;
        language = SharedPrefHelper.getSharedString(this, "myres_language");
        font = LanguageHelper.getFontRegular(ctx);
        mAwesomeValidation = new AwesomeValidation(ValidationStyle.COLORATION);
        mAwesomeValidation.setColor(Color.YELLOW);
        // Binds the Email field to the platform email pattern; a failing address gets the
        // err_email message when validate() runs.
        mAwesomeValidation.addValidation(this,
                R.id.Email,
                Patterns.EMAIL_ADDRESS, R.string.err_email);
        // The phone field must hold at least five digits, so 12345 satisfies the rule and 1234
        // does not.
        mAwesomeValidation.addValidation(this,
                R.id.phone,
                "[0-9]{5,}$", R.string.err_tel);
        Submit = findViewById(R.id.btnUpdateAccount);
        StartChat = findViewById(R.id.chat);
        CHAT = findViewById(R.id.chats);
        Call = findViewById(R.id.call);
        edtName = findViewById(R.id.name);
        edtEmail = findViewById(R.id.Email);
        edtPhone = findViewById(R.id.phone);
        edtMsg = findViewById(R.id.msg);
        Phone = findViewById(R.id.phonetxt);
        edtName.setTypeface(font);
        edtEmail.setTypeface(font);
        edtPhone.setTypeface(font);
        edtMsg.setTypeface(font);
        Submit.setTypeface(font);
        Face = findViewById(R.id.face);
        Insta = findViewById(R.id.insta);
        phones = findViewById(R.id.phones);
        Face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                facebookIntent.setData(Uri.parse(getFacebookPageURL(ctx, "https://www.facebook.com/samplediner", "samplediner")));
                startActivity(facebookIntent);
            }

        });
        Insta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://www.instagram.com/_u/samplediner");
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                // Restricting the intent to the Instagram package opens the profile in the app; if
                // the app is missing, startActivity throws ActivityNotFoundException.
                likeIng.setPackage("com.instagram.android");

                try {
                    startActivity(likeIng);
                } catch (ActivityNotFoundException e) {
                    // The fallback sends the same URL with no package set, so a browser or any
                    // other handler for https links can open the profile.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.instagram.com/_u/samplediner")));
                }
            }
        });
        Call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("tel:" + "12345");
                // ACTION_DIAL only opens the dialer with the number filled in and places no call,
                // so the app needs no call permission.
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
            }
        });
        Face = findViewById(R.id.face);
        Insta = findViewById(R.id.insta);
        phones = findViewById(R.id.phones);
        Face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                // Passes another page URL and page id through the same choice between app link and
                // web link in getFacebookPageURL.
                facebookIntent.setData(Uri.parse(getFacebookPageURL(ctx, "https://www.facebook.com/SampleGrillPage", "SampleGrillPage")));
                startActivity(facebookIntent);
            }

        });
        Insta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://www.instagram.com/_u/samplegrill");
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                likeIng.setPackage("com.instagram.android");

                try {
                    startActivity(likeIng);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.instagram.com/_u/samplegrill")));
                }
            }
        });
        Call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("tel:" + "12345");
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
            }
        });

        // Reads the settings object stored under "settings" to decide whether the Start Chat
        // button is shown.
        Settings settings = (Settings) SharedPrefHelper.getSharedOBJECTSettings(this, "settings");
        if (settings.getActiveChat() != null) {
            // Only the exact string "0" hides StartChat; a null or any other value leaves it
            // visible. The CHAT icon is not affected by this setting.
            if (settings.getActiveChat().equals("0")) {
                StartChat.setVisibility(View.GONE);
            }
        }
        Phone.setText("12345");

// The listener is attached only when the layout contains a view with the phones id.
if(phones!=null){
        phones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("tel:" + "12345");
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
            }
        });
}

        StartChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored login data under "myres_data" is the sign that a user is logged in;
                // without it the user is sent to the login screen.
                if (SharedPrefHelper.getSharedOBJECT(view.getContext(), "myres_data") != null) {
                    Data data = (Data) SharedPrefHelper.getSharedOBJECT(view.getContext(), "myres_data");
                    if (data.getUser() != null) {
                        // Chat opens only when the stored user has a non-empty phone number;
                        // otherwise the user sees the update_number message and is taken to
                        // ProfileActivity to add one.
                        if (data.getUser().getPhone() != null && !data.getUser().getPhone().isEmpty()) {
                            Intent n = new Intent(ContactUsActivity.this.getApplicationContext(), ChatActivity.class);
                            ContactUsActivity.this.startActivity(n);
                        } else {
                            Toast.makeText(view.getContext(), ContactUsActivity.this.getString(R.string.update_number), Toast.LENGTH_SHORT).show();

                            Intent n = new Intent(ContactUsActivity.this.getApplicationContext(), ProfileActivity.class);
                            ContactUsActivity.this.startActivity(n);

                        }
                    } else {
                        Toast.makeText(view.getContext(), "You should login first to make Chat", Toast.LENGTH_SHORT).show();

                        Intent a = new Intent(view.getContext(), LoginActivity.class);
                        // Passes the extra "check" with the value "finish" to LoginActivity, which
                        // reads it there.
                        a.putExtra("check", "finish");
                        view.getContext().startActivity(a);
                    }
                } else {
                    Toast.makeText(view.getContext(), "You should login first to make Chat", Toast.LENGTH_SHORT).show();

                    Intent a = new Intent(view.getContext(), LoginActivity.class);
                    a.putExtra("check", "finish");
                    view.getContext().startActivity(a);
                }
            }
        });
        // Follows the same login and phone checks as StartChat, leading to the chat, profile or
        // login screen.
        CHAT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedPrefHelper.getSharedOBJECT(view.getContext(), "myres_data") != null) {
                    Data data = (Data) SharedPrefHelper.getSharedOBJECT(view.getContext(), "myres_data");
                    if (data.getUser() != null) {
                        if (data.getUser().getPhone() != null && !data.getUser().getPhone().isEmpty()) {
                            Intent n = new Intent(ContactUsActivity.this.getApplicationContext(), ChatActivity.class);
                            ContactUsActivity.this.startActivity(n);
                        } else {
                            Toast.makeText(view.getContext(), ContactUsActivity.this.getString(R.string.update_number), Toast.LENGTH_SHORT).show();

                            Intent n = new Intent(ContactUsActivity.this.getApplicationContext(), ProfileActivity.class);
                            ContactUsActivity.this.startActivity(n);

                        }
                    } else {
                        Toast.makeText(view.getContext(), "You should login first to make Chat", Toast.LENGTH_SHORT).show();

                        Intent a = new Intent(view.getContext(), LoginActivity.class);
                        a.putExtra("check", "finish");
                        view.getContext().startActivity(a);
                    }
                } else {
                    Toast.makeText(view.getContext(), "You should login first to make Chat", Toast.LENGTH_SHORT).show();

                    Intent a = new Intent(view.getContext(), LoginActivity.class);
                    a.putExtra("check", "finish");
                    view.getContext().startActivity(a);
                }
            }
        });
        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Field rules run first, and the form is sent only if they pass. The empty checks
                // then run in order: name, email, phone, message. Only the first empty field
                // produces its toast, so an empty name and an empty message show just enter_name.
                if (mAwesomeValidation.validate()) {
                    if (edtName.getText().length() > 0) {
                        if (edtEmail.getText().length() > 0) {
                            if (edtPhone.getText().length() > 0) {
                                if (edtMsg.getText().length() > 0) {
                                    // The request is sent asynchronously with enqueue, and
                                    // Retrofit calls onResponse or onFailure on the main thread,
                                    // where the toasts and finish() can run.
                                    RetrofitClient.getInstance().getApi().contactUS(edtName.getText().toString(), edtEmail.getText().toString(),
                                            edtPhone.getText().toString(), edtMsg.getText().toString()).enqueue(new Callback<FavouriteResponse>() {
                                        @Override
                                        public void onResponse(Call<FavouriteResponse> call, Response<FavouriteResponse> response) {
                                            // Retrofit gives a null body for an unsuccessful HTTP
                                            // status, so a server error shows the same wrong_ther
                                            // message as a false response flag.
                                            if (response.body() != null) {
                                                if (response.body().getResponse()) {
                                                    Toast.makeText(ContactUsActivity.this, getString(R.string.sent_succ), Toast.LENGTH_SHORT).show();
                                                    // The screen closes only after the server confirms
                                                    // success, so after a failure the typed fields stay
                                                    // on screen for another try.
                                                    finish();
                                                } else {
                                                    Toast.makeText(ContactUsActivity.this, getString(R.string.wrong_ther), Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Toast.makeText(ContactUsActivity.this, getString(R.string.wrong_ther), Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<FavouriteResponse> call, Throwable t) {
                                            // Network errors and responses that cannot be parsed
                                            // arrive here. The user gets only the generic message,
                                            // and the form stays open.
                                            Toast.makeText(ContactUsActivity.this, getString(R.string.wrong_ther), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                } else
                                    Toast.makeText(ContactUsActivity.this, getString(R.string.enter_msg), Toast.LENGTH_SHORT).show();

                            } else
                                Toast.makeText(ContactUsActivity.this, getString(R.string.entrer_phone), Toast.LENGTH_SHORT).show();

                        } else
                            Toast.makeText(ContactUsActivity.this, getString(R.string.enter_email), Toast.LENGTH_SHORT).show();

                    } else
                        Toast.makeText(ContactUsActivity.this, getString(R.string.enter_name), Toast.LENGTH_SHORT).show();

                }
            }
        });

        imageView = findViewById(R.id.imageViewBack);
        // The back image closes the screen with finish(), returning to the previous activity in
        // the stack.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    public String getFacebookPageURL(Context context, String fb_page, String facebookpageid) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when no package with that name is
            // installed, and the catch below turns that case into the web link.
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) {
                //newer versions of fb app
                return "fb://facewebmodal/f?href=" + fb_page;
            } else {
                //older versions of fb app
                return "fb://page/" + facebookpageid;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return fb_page; //normal web url
        }
    }

    /**
     * Applies the same versionCode rule as getFacebookPageURL, but reads the package version of
     * com.facebook.katana and takes INSTA_URL and INSTA_PAGE_ID in place of parameters. It returns
     * INSTA_URL when that package is not installed.
     */
    public String getINSTAPageURL(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) {
                //newer versions of fb app
                return "fb://facewebmodal/f?href=" + INSTA_URL;
            } else {
                //older versions of fb app
                return "fb://page/" + INSTA_PAGE_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return INSTA_URL; //normal web url
        }
    }
}
