/*
 * Turns the pay SDK's result status into a toast on the browser activity, with its own message
 * string for success, failure and abort.
 */
package com.mivaro.mobile.businesshall.ui.activity;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.util.ToastUtil;
import com.mivaro.mobile.paysdk.session.LoginStatus;
import com.mivaro.mobile.paysdk.session.ResultCallback;

final class PayResultListener
  implements ResultCallback
{

  final BrowserActivity activity;
  
  PayResultListener(BrowserActivity browseractivity)
  {
    activity = browseractivity;
  }

  @Override
  public final void onResult(LoginStatus loginstatus)
  {
    // A null status would throw NullPointerException when the switch evaluates it.
    switch (loginstatus) {
    case SUCCESS:
    {
      ToastUtil.showToast(activity.getString(R.string.payment_success));
      break;
    }
    case FAILURE:
    {
      ToastUtil.showToast(activity.getString(R.string.payment_failure));
      break;
    }
    case ABORT:
    {
      ToastUtil.showToast(activity.getString(R.string.operation_has_been_cancelled));
      break;
    }
    // Any other status is ignored without a toast.
    default:
      break;
    }
  }
}
