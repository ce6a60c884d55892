/*
 * Shows web pages as a stack of refreshable web views inside one screen. openPage adds a new view
 * on top of the container and pushes it onto webViewStack, and goBack pops and destroys the top
 * one, finishing the activity once only the first page is left. canLoadNewPage lets only one new
 * page open at a time: openPage clears it, and only goBack or allowNewPage set it again.
 * updatePostButton keeps the post button and the comment panel in step with the current URL
 * through the shared TopicUrlState. The static helpers take the activity as an argument and work
 * on its package-private fields.
 */
package com.mivaro.mobile.businesshall.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivaro.mobile.businesshall.BaseActivity;
import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.businesshall.model.AlertButton;
import com.mivaro.mobile.businesshall.model.LocationBean;
import com.mivaro.mobile.businesshall.model.Prerogative;
import com.mivaro.mobile.businesshall.model.TopicModel;
import com.mivaro.mobile.businesshall.ui.widget.CommentPanel;
import com.mivaro.mobile.businesshall.ui.widget.ChargeAlert;
import com.mivaro.mobile.businesshall.ui.widget.ConfirmAlert;
import com.mivaro.mobile.businesshall.ui.widget.webview.DropDownRefreshAndProgressWebView;
import com.mivaro.mobile.businesshall.ui.widget.webview.ProgressWebView;
import com.mivaro.mobile.businesshall.util.CommentController;
import com.mivaro.mobile.businesshall.util.DisplayUtils;
import com.mivaro.mobile.businesshall.util.PostNewClickListener;
import com.mivaro.mobile.businesshall.util.PostUploader;
import com.mivaro.mobile.businesshall.util.TaskCallback;
import com.mivaro.mobile.businesshall.util.ToastUtil;
import com.mivaro.mobile.businesshall.util.TopicUrlState;
import com.mivaro.mobile.paysdk.session.UserSession;
import com.mivaro.mobile.paysdk.ui.CashierPrepareActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrowserActivity extends BaseActivity implements TopFragmentCallback {
    /**
     * Set to this in onCreate and used for intents, strings and helper constructors, so it is null
     * until onCreate runs.
     */
    Context hostContext;
    /**
     * Gate for openPage: false from the moment a page is opened until goBack or allowNewPage sets
     * it back, so repeated requests in between are dropped.
     */
    boolean canLoadNewPage = true;
    /**
     * The first element is the layout's web view from onCreate, and the last is the visible page;
     * goBack never removes the first one, so the lifecycle methods can call getLast safely after
     * onCreate.
     */
    LinkedList<DropDownRefreshAndProgressWebView> webViewStack = new LinkedList<>();
    CommentPanel commentPanel;
    TopFragment topFragment;
    private FrameLayout browserContainer;
    private View titleBar;
    private TextView titleView;
    private Button postNewButton;
    /**
     * Holds the URL last given to updatePostButton and tells whether it is a topic list or a topic
     * detail page.
     */
    private TopicUrlState commentState = new TopicUrlState();
    // 评论模块
    private CommentController commentController;
    private TaskCallback commentListener = new CommentCallback(this);

    // URL中包含以下关键字时视为匹配
    String[] urlKeywords = new String[]{
            "querySMSDetail",
            "queryVoiceDetail",
            "queryFlowDataDetail",  // 查询流量明细
            "yearMonth",
            "elitelist",        // 精华贴
            "topiclist",         // 帖子
            "mytopic",          // 我的话题/我的帖子
            "myreply",          // 我的评论
            "part-1",
            "part-2",
            "part-3"
    };

    /**
     * 注册支付回调并打开收银台
     */
    static void startPay(BrowserActivity activity, LocationBean bean) {
        // The pay callback is registered before the order info is checked, so it is set even when
        // the order fails and the cashier is not opened.
        UserSession.getInstance().setCallback(new PayResultListener(activity));
        if (TextUtils.isEmpty(bean.getOrderInfo())) {
            ToastUtil.showToast("下单失败");
        } else {
            // The cashier screen receives the order info string with order type "00".
            Intent intent = new Intent(activity.hostContext, CashierPrepareActivity.class);
            intent.putExtra("orderInfo", bean.getOrderInfo());
            intent.putExtra("orderType", "00");
            activity.startActivity(intent);
        }
    }

    /**
     * 解析帖子数据并打开帖子页面
     */
    static void openTopic(BrowserActivity activity, String json) {
        // Any failure, including bad JSON or a null parse result, is swallowed by the catch below.
        // A parsed URL is still ignored when canLoadNewPage is false.
        try {
            activity.openPage(((TopicModel) new Gson().fromJson(json, new TopicModelTypeToken(activity).getType())).getUrl());
        } catch (Exception e) {
            // 解析失败时不打开页面
        }
    }

    /**
     * Plain substring test in array order, stopping at the first hit; for example "part-1" also
     * matches a URL containing "part-10". url must not be null, or contains throws
     * NullPointerException.
     */
    static boolean matchesUrlKeyword(BrowserActivity activity, String url) {
        boolean matched = false;
        String[] keywords = activity.urlKeywords;
        for (String keyword : keywords) {
            if (url.contains(keyword)) {
                matched = true;
                break;
            }
        }
        return matched;
    }

    static void allowNewPage(BrowserActivity activity) {
        activity.canLoadNewPage = true;
    }

    /**
     * Applies the same settings to each page, attaches the back, chrome and page clients, then
     * pushes the container before loadUrl so that getLast already points at this page while it
     * loads.
     */
    private void initWebView(DropDownRefreshAndProgressWebView webViewContainer, String url) {
        // 初始化浏览器
        ProgressWebView webView = webViewContainer.getContentView();
        // An initial scale of 100 means 100 percent, so pages start unzoomed.
        webView.setInitialScale(100);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setSavePassword(false);
        // LOAD_NO_CACHE makes every load go to the network instead of the HTTP cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Web databases of all pages share one app-private "database" directory.
        String dbPath = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setDatabasePath(dbPath);
        webView.setBackListener(new BrowserBackListener(this));
        webView.setWebChromeClient(new BrowserChromeClient(this, webView, webViewContainer));
        webView.setWebViewClient(new BrowserWebViewClient(this, webView));
        webViewStack.addLast(webViewContainer);
        webView.loadUrl(url);
    }

    /**
     * 打开新页面
     */
    final void openPage(String url) {
        if (canLoadNewPage) {
            canLoadNewPage = false;
            DropDownRefreshAndProgressWebView webViewContainer = new DropDownRefreshAndProgressWebView(this);
            // A FrameLayout draws later children above earlier ones, so the new page covers the
            // previous one without removing it.
            browserContainer.addView(webViewContainer);
            initWebView(webViewContainer, url);
        }
    }

    /**
     * 显示发帖按钮
     */
    final void updatePostButton(String url) {
        // The URL must be stored first, because isTopicDetail and isTopicList read the state set
        // here.
        commentState.setUrl(url);
        commentController.showPanel(url, commentState.isTopicDetail());
        if (commentState.isTopicList()) {
            String text = hostContext.getString(R.string.post_index_title_new_post);
            // The index parsed from the URL is handed to the click listener, so the button posts
            // to the list currently shown.
            int index = PostUploader.parseFileIndex(url);
            PostNewClickListener listener = new PostNewClickListener(hostContext, index);
            postNewButton.setText(text);
            postNewButton.setOnClickListener(listener);
            postNewButton.setVisibility(View.VISIBLE);
        } else {
            postNewButton.setVisibility(View.GONE);
            // The listener is cleared along with hiding so a stale index from an earlier list page
            // cannot be used.
            postNewButton.setOnClickListener(null);
        }
    }

    /**
     * 返回上⼀页，如果当前页⾯没有上一页则关闭界面
     */
    public final void goBack() {
        if (webViewStack.size() > 1) {
            // Going back re-opens the gate, so a page that was opening and got popped does not
            // block later opens.
            canLoadNewPage = true;
            DropDownRefreshAndProgressWebView webViewContainer = webViewStack.getLast();
            browserContainer.removeView(webViewContainer);
            webViewStack.removeLast();
            // The page's timeout is cancelled before the web view is destroyed.
            webViewContainer.cancelTimeout();
            webViewContainer.getContentView().destroy();
            // Focus moves to the page that is now on top, which was kept alive under the removed
            // one.
            webViewStack.getLast().getContentView().requestFocus();
        } else {
            finish();
        }
    }

    @Override
    public final void bindFragment(TopFragment fragment) {
        topFragment = fragment;
    }

    /**
     * A dialog shows only for a title and one or two buttons. A missing title or "button" key, zero
     * buttons or three or more show nothing. The one-button dialog uses only the title. Bad JSON is
     * only logged.
     */
    protected final void showAlertDialog(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // A missing title becomes an empty string, which the check below treats like no title.
            String title = object.has("title") ? object.getString("title") : "";
            if (object.has("button") && !TextUtils.isEmpty(title)) {
                List<AlertButton> buttonList = new ArrayList<>();
                JSONArray buttonArray = object.getJSONArray("button");
                for (int i = 0; i < buttonArray.length(); i++) {
                    JSONObject o = buttonArray.getJSONObject(i);
                    AlertButton button = new AlertButton();
                    if (o.has("buttonName")) button.setName(o.getString("buttonName"));
                    if (o.has("buttonValue")) button.setValue(o.getString("buttonValue"));
                    buttonList.add(button);
                }
                if (buttonList.size() == 1) {
                    new ConfirmAlert(this, title).show();
                } else if (buttonList.size() == 2) {
                    // The two-button dialog receives the parsed list, so button names and values
                    // reach AlertButtonListener in JSON order.
                    new ChargeAlert(this, title, new AlertButtonListener(this, buttonList)).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到特权详细界面
     */
    protected final void showPrerogative(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // Each field is set only when its key exists, so absent keys leave the Prerogative
            // field at its default.
            Prerogative prerogative = new Prerogative();
            // 特权名称
            if (object.has("tq_name")) prerogative.setName(object.getString("tq_name"));
            // 详细图片URL
            if (object.has("tq_detailimg")) prerogative.setImageUrl(object.getString("tq_detailimg"));
            // 特权介绍
            if (object.has("tq_introduce")) prerogative.setIntroduce(object.getString("tq_introduce"));
            // 特权使用
            if (object.has("tq_use")) prerogative.setUsage(object.getString("tq_use"));
            // 下载URL
            if (object.has("download_url")) prerogative.setDownloadUrl(object.getString("download_url"));
            // 包名
            if (object.has("android_code")) prerogative.setPackageName(object.getString("android_code"));
            // 密码
            if (object.has("pptv_password")) prerogative.setPPTVKeyNumber(object.getString("pptv_password"));

            // 下面就是打开新界面去显示特权了
            Intent prerogativeIntent = new Intent();
            prerogativeIntent.setClass(BrowserActivity.this, PrerogativeActivity.class);
            Bundle bundle = new Bundle();
            // The object travels as a Serializable extra under "prerogative" for
            // PrerogativeActivity to read.
            bundle.putSerializable("prerogative", prerogative);
            prerogativeIntent.putExtras(bundle);
            startActivity(prerogativeIntent);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showToast("操作失败，请稍后重试！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result intent gives an empty comment, so the branches below never receive null.
        String comment = data != null ? data.getStringExtra("comment_text") : "";
        // 发表评论成功
        if (requestCode == 257 && resultCode == 258) {
            // Result 258 for request 257 both submits the comment and keeps its text in the panel.
            commentController.submitComment(comment);
            commentPanel.setCommentText(comment);
        } else if (requestCode == 257 && resultCode == 259) {
            // Result 259 only puts the returned text back into the panel without submitting it.
            commentPanel.setCommentText(comment);
        }else if (requestCode == 260 && resultCode == RESULT_OK) {
            // Request 260 with RESULT_OK reloads only the page on top of the stack.
            webViewStack.getLast().getContentView().reload();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        hostContext = this;

        // 加载URL
        String url = getIntent().getStringExtra("url");
        browserContainer = (FrameLayout) findViewById(R.id.browser_fl);
        DropDownRefreshAndProgressWebView webViewContainer = (DropDownRefreshAndProgressWebView) findViewById(R.id.drop_down_refresh_progress_webview);
        // The layout's own web view becomes the bottom of the stack, so it is never removed by
        // goBack.
        initWebView(webViewContainer, url);

        // 标题栏
        titleBar = findViewById(R.id.browser_title_bar);
        titleView = (TextView) titleBar.findViewById(R.id.tv_title);

        // 发帖按钮
        postNewButton = (Button) findViewById(R.id.post_new);
        DisplayUtils.setScaledPadding(30, 30, 0, 0, postNewButton);
        float titleSize = titleView.getTextSize();
        float scaleRatio = SMBHApplication.getScaleRatio();
        // getTextSize gives pixels and setTextSize(float) takes scaled units, so the ratio
        // converts back; for example 45 px with ratio 1.5 gives 30.
        postNewButton.setTextSize(titleSize / scaleRatio);

        // 评论模块
        commentPanel = (CommentPanel) findViewById(R.id.bottom_comment_panel);
        // The callback is set before updatePostButton, whose showPanel call is the first use of
        // the controller.
        commentController = new CommentController(hostContext, commentPanel, url);
        commentController.setCallback(commentListener);
        updatePostButton(url);
    }

    @Override
    protected void onDestroy() {
        // Only the top page is stopped and cleared before destruction; the pages below are just
        // destroyed in the loop.
        webViewStack.getLast().cancelTimeout();
        webViewStack.getLast().getContentView().stopLoading();
        webViewStack.getLast().getContentView().clearFormData();
        webViewStack.getLast().getContentView().clearHistory();
        webViewStack.getLast().getContentView().destroy();
        // The pages stacked under the top one are destroyed as well.
        for (DropDownRefreshAndProgressWebView webViewContainer : webViewStack.subList(0, webViewStack.size() - 1)) {
            webViewContainer.getContentView().destroy();
        }
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        // Only the visible page is paused and resumed; pages lower in the stack keep their state.
        webViewStack.getLast().getContentView().onPause();
        super.onPause();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        webViewStack.getLast().getContentView().onResume();
        super.onResume();
    }
}
