/*
 * Opens and closes a support chat for the stored user. onCreate takes the phone and a display name
 * from the stored login data and shows them. Start requires a subject, builds a new ChatId and
 * sends it. Close sends the ChatId of the last start. Both replies go to ChatCallback, whose flag
 * decides which button and field are active afterward.
 */
package com.talrovia.myres.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talrovia.myres.APIs.RetrofitClient;
import com.talrovia.myres.Models.ChatModel.MychatResaponse;
import com.talrovia.myres.Models.LoginModel.Data;
import com.talrovia.myres.R;
import com.talrovia.myres.Utilities.languagehelper.LanguageHelper;
import com.talrovia.myres.Utilities.sharedprefrencehelper.SharedPrefHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Opens a support chat for the signed-in user (chat/add with name, phone, an id and a subject),
 * shows what the server answers, and closes it (chat/close). Reached from ContactUsActivity only
 * with a stored phone.
 */
public class ChatActivity extends AppCompatActivity {
    EditText Subject;
    Button StartChat, CloseChat;
    TextView Status, UserTxt;
    ProgressBar prog;
    FrameLayout imageViewBack;
    /**
     * ChatId is set only by a start tap, and the close request reuses it.
     */
    String Name, Phone, ChatId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new LanguageHelper().initLanguage(this, true);
        setContentView(R.layout.activity_chat);
        Subject = findViewById(R.id.chat_subject);
        StartChat = findViewById(R.id.start_chat);
        CloseChat = findViewById(R.id.close_chat);
        Status = findViewById(R.id.chat_status);
        UserTxt = findViewById(R.id.chat_user);
        prog = findViewById(R.id.prog);
        imageViewBack = findViewById(R.id.imageViewBack);

        Data data = (Data) SharedPrefHelper.getSharedOBJECT(this, "myres_data");
        // There are no null checks here, so the stored login data and its user must exist before
        // this screen opens.
        Phone = data.getUser().getPhone();
        // Prefers the profile name and falls back to the account's user name when the profile or
        // its name is missing.
        Name = data.getUserData() != null && data.getUserData().getName() != null
                ? data.getUserData().getName() : data.getUser().getUserName();
        UserTxt.setText(Name + " - " + Phone);

        imageViewBack.setOnClickListener(v -> finish());
        StartChat.setOnClickListener(v -> {
            if (Subject.getText().toString().trim().isEmpty()) {
                Toast.makeText(this, getString(R.string.enter_subject), Toast.LENGTH_SHORT).show();
                return;
            }
            // Phone plus the current milliseconds, e.g. "555-1700000000000", so each start gets a
            // new id.
            ChatId = Phone + "-" + System.currentTimeMillis();
            prog.setVisibility(View.VISIBLE);
            RetrofitClient.getInstance().getApi().StartChat(Name, Phone, ChatId, Subject.getText().toString().trim())
                    .enqueue(new ChatCallback(true));
        });
        CloseChat.setOnClickListener(v -> {
            prog.setVisibility(View.VISIBLE);
            RetrofitClient.getInstance().getApi().CloseChat(ChatId).enqueue(new ChatCallback(false));
        });
    }

    /** Shows the chat as the server returns it; an open chat can be closed, a closed one restarted. */
    private class ChatCallback implements Callback<MychatResaponse> {
        /**
         * True for a start reply, false for a close reply.
         */
        private final boolean opening;

        ChatCallback(boolean opening) {
            this.opening = opening;
        }

        @Override
        public void onResponse(Call<MychatResaponse> call, Response<MychatResaponse> response) {
            prog.setVisibility(View.GONE);
            MychatResaponse body = response.body();
            // On a rejected or empty reply the buttons and subject field stay as they were.
            if (body == null || !body.getResponse()) {
                Toast.makeText(ChatActivity.this, body != null && body.getMessage() != null ? body.getMessage()
                        : getString(R.string.wrong_ther), Toast.LENGTH_SHORT).show();
                return;
            }
            Status.setText(body.getMessage() + "\n" + getString(R.string.chat_details,
                    body.getData().getChatId(), body.getData().getChatSubject(), body.getData().getStatus()));
            // After a start, the start button is hidden, the subject is locked and close is shown.
            // After a close it is the reverse, so a new subject can open another chat.
            StartChat.setVisibility(opening ? View.GONE : View.VISIBLE);
            Subject.setEnabled(!opening);
            CloseChat.setVisibility(opening ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onFailure(Call<MychatResaponse> call, Throwable t) {
            prog.setVisibility(View.GONE);
            Toast.makeText(ChatActivity.this, getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
