/*
 * 应用入口：onCreate按顺序设置全局静态实例，初始化支付SDK，调用f.a，创建内核组件和BusinessApi，读取包信息和屏幕参数，开始监控拍照目录，最后启动消息服务。多个名字不同的getter返回的是同一个BusinessApi或CoreManager对象，不是各自独立的组件。屏幕相关的静态字段只在onCreate里赋值一次。依赖instance的静态方法要等onCreate执行后才能用。
 */
package com.mivaro.mobile.businesshall;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.baidu.mobstat.f;
import com.mivaro.mobile.businesshall.config.AppConfig;
import com.mivaro.mobile.businesshall.core.http.BusinessApi;
import com.mivaro.mobile.businesshall.core.loader.ImageFetcher;
import com.mivaro.mobile.businesshall.core.storage.CoreManager;
import com.mivaro.mobile.businesshall.core.storage.StorageHelper;
import com.mivaro.mobile.businesshall.observer.MediaFileObserver;
import com.mivaro.mobile.businesshall.service.MessageGetService;
import com.mivaro.mobile.paysdk.PaySdk;
import com.mivaro.mobile.paysdk.config.PayChannel;
import com.mivaro.mobile.paysdk.config.SdkSettings;

public class SMBHApplication extends Application {

	private PackageInfo packageInfo;
	private DisplayMetrics displayMetrics;
	/**
	 * 这几个静态显示参数只在onCreate里从DisplayMetrics读取一次，之后不会刷新。
	 */
	private static float density;
	private static float scaledDensity;
	private static int screenHeight;
	private static int screenWidth;

    /**
     * 在onCreate第一步赋值，之前调用getInstance会得到null。
     */
    public static SMBHApplication instance;

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static int getScreenHeight() {
		return screenHeight;
	}

	public static float getScaledDensity() {
		return scaledDensity;
	}

	private CoreManager coreManager;
	private BusinessApi dataCenter;


    private MediaFileObserver photoObserver;

    public static SMBHApplication getInstance() {
        return instance;
    }

    /**
     * 依赖instance，onCreate第一步之前调用无法得到目录。
     */
    public static String getPostPhotoPath() {
        return StorageHelper.getStorageDir(instance, "postPhoto").getAbsolutePath();
    }

    private String getChannel() {
        //渠道号
        String channel = "";
        final String BAIDU_MOBSTAT_CHANNEL = "BaiduMobAd_CHANNEL";
        PackageManager packageManager = this.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null && applicationInfo.metaData != null){
                // 找不到包信息或metaData时返回空字符串。metaData里没有这个键时，Bundle.getString返回null，而不是空字符串。
                channel = applicationInfo.metaData.getString(BAIDU_MOBSTAT_CHANNEL);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // 未找到时返回空字符串
        }
        return channel;
    }

	public final CoreManager getCoreManager() {
		return coreManager;
	}

	/**
	 * getDataCenter、getApiClient、getServerApi、getHttpService、getSessionManager、getSession、getUserManager、getUserInfo返回的都是onCreate里创建的同一个dataCenter，状态互相共享。
	 */
	public final BusinessApi getDataCenter() {
		return dataCenter;
	}

	public final BusinessApi getApiClient() {
		return dataCenter;
	}

	public final BusinessApi getServerApi() {
		return dataCenter;
	}

	public final BusinessApi getHttpService() {
		return dataCenter;
	}

	/**
	 * 登录成功后的会话处理（onLoginSuccess/update/reset）与用户信息都在同一个BusinessApi上
	 */
	public final BusinessApi getSessionManager() {
		return dataCenter;
	}

	public final BusinessApi getSession() {
		return dataCenter;
	}

	public final BusinessApi getUserManager() {
		return dataCenter;
	}

	public final BusinessApi getUserInfo() {
		return dataCenter;
	}

	/**
	 * getCore和getImageManager都返回同一个CoreManager单例。
	 */
	public final CoreManager getCore() {
		return coreManager;
	}

	public final CoreManager getImageManager() {
		return coreManager;
	}

	public final ImageFetcher getImageLoader() {
		return coreManager.getImageFetcher();
	}

	/**
	 * getImageDir和getPhotoDir都只是转调getPostPhotoPath，得到同一个目录。
	 */
	public static String getImageDir() {
		return getPostPhotoPath();
	}

	public static String getPhotoDir() {
		return getPostPhotoPath();
	}

	public static float getDensity() {
		return density;
	}

	/**
	 * px转sp的比例
	 */
	public static float getScaleRatio() {
		return scaledDensity;
	}

	public final int getVersionCode() {
		// 读取onCreate里获取的packageInfo。包信息查询失败时，该字段不会被赋值。
		return packageInfo.versionCode;
	}

	@Override
	public void onCreate() {
		super.onCreate();

        // 全局静态实例化
		instance = this;

        // 支付初始化
        PaySdk.init(this);
        // 环境和渠道在init之后立即设置。
        SdkSettings.getInstance().setEnvironment(AppConfig.envName);
        SdkSettings.getInstance().setChannel(PayChannel.SNHL);
        SdkSettings.getInstance().disableLog();

        //百度统计
        f.a(this, getChannel());
        f.a();

        // 内核组件
        coreManager = CoreManager.getInstance();
        dataCenter = new BusinessApi();

        // 表征随版本变
        try {
            // flags为0，只取基本包信息，其中包括versionCode。
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // 正常不会执行这个
        }

        // 显示屏幕尺寸
		displayMetrics = getResources().getDisplayMetrics();
		density = displayMetrics.density;
		scaledDensity = displayMetrics.scaledDensity;
		screenHeight = displayMetrics.heightPixels;
		screenWidth = displayMetrics.widthPixels;

		// 目录监控
        photoObserver = new MediaFileObserver(getPostPhotoPath());
        photoObserver.startWatching();

        // 消息推送服务（定时取消息，推送开关在MessageReceiver中判断）
        startService(new Intent(this, MessageGetService.class));
    }

	/**
	 * 在内存低时触发
	 */
	@Override
	public void onLowMemory() {
		super.onLowMemory();
        // 低内存时把释放工作交给CoreManager。
        coreManager.releaseMemory();
	}
}
