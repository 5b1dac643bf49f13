/*
 * Shows one line of chat status, forbidden for all or empty, in a TextView built in code. The
 * room's chat view model gives the starting state in init. Through its forbid-all stream it also
 * gives later changes, which observeActions applies on the main thread. The show-all-identities
 * flag travels in the arguments, so it survives recreation.
 */
package com.baijiayun.liveuibase.chat;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BasePadFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The room's chat page. It tells whether chat is open or forbidden for everybody, as the room says.
 */
public class ChatPadFragment extends BasePadFragment {
    private static final String KEY_SHOW_ALL_IDENTITIES = "show_all_identities";

    private TextView statusTv;

    /** showAllIdentities: false when students see teachers' and students' messages apart. */
    public static ChatPadFragment newInstance(boolean showAllIdentities) {
        ChatPadFragment fragment = new ChatPadFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_SHOW_ALL_IDENTITIES, showAllIdentities);
        fragment.setArguments(args);
        return fragment;
    }

    public boolean isShowAllIdentities() {
        // With no arguments or no stored flag, the answer is true.
        return getArguments() == null || getArguments().getBoolean(KEY_SHOW_ALL_IDENTITIES, true);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The text view is the whole page; it is created here, so init and the updates can set its
        // text.
        statusTv = new TextView(inflater.getContext());
        statusTv.setId(R.id.bjy_base_chat_status_tv);
        statusTv.setGravity(Gravity.CENTER);
        return statusTv;
    }

    @Override
    public void init(View view) {
        showForbidAll(getRouterViewModel().getLiveRoom().getChatVM().isForbidAllChat());
    }

    @Override
    protected void observeActions() {
        // The emitted model is not read: each event asks the chat view model again for the current
        // forbid-all state. The subscription is cleared with the view.
        compositeDisposable.add(getRouterViewModel().getLiveRoom().getChatVM().getObservableOfForbidAllChatStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> showForbidAll(getRouterViewModel().getLiveRoom().getChatVM().isForbidAllChat())));
    }

    private void showForbidAll(boolean forbidden) {
        statusTv.setText(forbidden ? R.string.bjy_base_chat_forbid_all : R.string.bjy_base_chat_empty);
    }
}
