/*
 * Shows a share panel from the dialog_share layout through AnimationDialogFragment and routes each
 * tap to a sharing helper. The helper gets the title, content, url and link given at construction,
 * plus a fixed icon resource. Every tap first dismisses the panel, then the tapped view's id
 * selects WeiboShare, WeChatShare, QqShare or a system ACTION_SEND chooser.
 */
package com.mivaro.mobile.businesshall.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.util.share.QqShare;
import com.mivaro.mobile.businesshall.util.share.WeChatShare;
import com.mivaro.mobile.businesshall.util.share.WeiboShare;

/**
 * 说明：分享弹出框
 */
public final class ShareDialog implements View.OnClickListener {
    private FragmentActivity activity;
    private View dialogView;
    private ImageView wxFriendView;
    private ImageView weChatView;
    private ImageView qqZoneView;
    private ImageView sinaView;
    private Button moreButton;
    private String title;
    private String content;
    private String url;
    /**
     * Always R.drawable.icon_share, because the constructor takes no icon.
     */
    private int icon;
    private String link;

    public ShareDialog(FragmentActivity activity, String title, String content, String url, String link) {
        this.activity = activity;

        this.title = title;
        this.content = content;
        this.url = url;
        this.icon = R.drawable.icon_share;
        this.link = link;
        this.dialogView = LayoutInflater.from(this.activity).inflate(R.layout.dialog_share, null);

        this.wxFriendView = (ImageView) dialogView.findViewById(R.id.iv_wx_friend_people);
        this.wxFriendView.setOnClickListener(this);
        this.weChatView = (ImageView) dialogView.findViewById(R.id.iv_we_chat);
        this.weChatView.setOnClickListener(this);
        this.sinaView = (ImageView) dialogView.findViewById(R.id.iv_sina_micro_blog);
        this.sinaView.setOnClickListener(this);
        this.qqZoneView = (ImageView) dialogView.findViewById(R.id.iv_qq_zone);
        this.qqZoneView.setOnClickListener(this);
        this.moreButton = (Button) dialogView.findViewById(R.id.btn_share_more);
        this.moreButton.setOnClickListener(this);
    }

    public final void show() {
        AnimationDialogFragment.showDialog(this.activity.getSupportFragmentManager(), dialogView);
    }

    @Override
    public final void onClick(View v) {
        // The panel is dismissed first, so it closes whichever target is chosen, even for an
        // unmatched id.
        AnimationDialogFragment.dismissDialog(this.activity.getSupportFragmentManager());
        switch(v.getId()){
            case R.id.iv_sina_micro_blog:
                new WeiboShare(this.activity, title, content, url, this.icon, this.link).share();
                break;
            case R.id.iv_we_chat:
                // The two WeChatShare icons differ only in the integer passed: 0 here and 1 below.
                new WeChatShare(title, content, url, this.icon, this.link).shareToWeChat(0);
                break;
            case R.id.iv_wx_friend_people:
                new WeChatShare(title, content, url, this.icon, this.link).shareToWeChat(1);
                break;
            case R.id.iv_qq_zone:
                // QqShare gets the link, content and url in that order; the title and icon are not
                // passed.
                new QqShare(this.activity).shareToQq(this.link, content, url);

                break;
            case R.id.btn_share_more:
                Context context = this.activity;
                // The content and link are joined with no separator. Example: Hi and abc give
                // Hiabc.
                String text = this.content + this.link;
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
                intent.putExtra(Intent.EXTRA_TEXT, text);
                // Wrapping the intent in a chooser makes the system list the apps that accept
                // plain text rather than using a default one.
                context.startActivity(Intent.createChooser(intent, "请选择程序"));
                break;
        }
    }

}
