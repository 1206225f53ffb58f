/*
 * Binds the activity_chat_gpt layout to typed fields. inflate loads the layout, and bind looks up
 * nine child views by ID in a fixed order, wrapping the title_view one in
 * LayoutPageTitleToolBinding before building the instance. The first lookup that returns null ends
 * the search and throws with that view's resource name, so an instance from bind never carries a
 * missing view.
 */
package com.fenrelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenrelor.R;
import com.fenrelor.view.ChatGptFloatingView;

public final class ActivityChatGptBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView borderImage;

  @NonNull
  public final RecyclerView chatList;

  @NonNull
  public final AppCompatEditText contentEdit;

  @NonNull
  public final ChatGptFloatingView floatingView;

  @NonNull
  public final AppCompatImageView moreImage;

  @NonNull
  public final RecyclerView moreList;

  @NonNull
  public final AppCompatButton sendButton;

  @NonNull
  public final AppCompatImageView settingNameImage;

  /**
   * Holds a nested binding for the title layout rather than the raw view; it is built by
   * LayoutPageTitleToolBinding.bind from the view found under title_view.
   */
  @NonNull
  public final LayoutPageTitleToolBinding titleBar;

  public ActivityChatGptBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView borderImage, @NonNull RecyclerView chatList,
      @NonNull AppCompatEditText contentEdit, @NonNull ChatGptFloatingView floatingView,
      @NonNull AppCompatImageView moreImage, @NonNull RecyclerView moreList,
      @NonNull AppCompatButton sendButton, @NonNull AppCompatImageView settingNameImage,
      @NonNull LayoutPageTitleToolBinding titleBar) {
    this.rootView = rootView;
    this.borderImage = borderImage;
    this.chatList = chatList;
    this.contentEdit = contentEdit;
    this.floatingView = floatingView;
    this.moreImage = moreImage;
    this.moreList = moreList;
    this.sendButton = sendButton;
    this.settingNameImage = settingNameImage;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatGptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets attachToRoot false so that it returns the layout root for bind; the
   * parent supplies layout params, and the view is added by hand afterwards. A null parent with
   * attachToParent true fails at addView.
   */
  @NonNull
  public static ActivityChatGptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat_gpt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatGptBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this block with id left at the ID being searched, so later
    // lookups are skipped and the message below names only that first missing view.
    missingId: {
      id = R.id.border_iv;
      AppCompatImageView borderImage = rootView.findViewById(id);
      if (borderImage == null) {
        break missingId;
      }

      id = R.id.chat_rv;
      RecyclerView chatList = rootView.findViewById(id);
      if (chatList == null) {
        break missingId;
      }

      id = R.id.content_et;
      AppCompatEditText contentEdit = rootView.findViewById(id);
      if (contentEdit == null) {
        break missingId;
      }

      id = R.id.floating_view;
      ChatGptFloatingView floatingView = rootView.findViewById(id);
      if (floatingView == null) {
        break missingId;
      }

      id = R.id.more_iv;
      AppCompatImageView moreImage = rootView.findViewById(id);
      if (moreImage == null) {
        break missingId;
      }

      id = R.id.more_rv;
      RecyclerView moreList = rootView.findViewById(id);
      if (moreList == null) {
        break missingId;
      }

      id = R.id.send_btn;
      AppCompatButton sendButton = rootView.findViewById(id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.setting_name_iv;
      AppCompatImageView settingNameImage = rootView.findViewById(id);
      if (settingNameImage == null) {
        break missingId;
      }

      // The null check comes before the nested bind, so an absent title view is reported under
      // title_view here instead of reaching the nested binding.
      id = R.id.title_view;
      View titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }
      LayoutPageTitleToolBinding titleBar = LayoutPageTitleToolBinding.bind(titleView);

      // The cast needs the layout root to be a RelativeLayout; it runs only after all nine lookups
      // succeed.
      return new ActivityChatGptBinding((RelativeLayout) rootView, borderImage, chatList,
          contentEdit, floatingView, moreImage, moreList, sendButton, settingNameImage, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
