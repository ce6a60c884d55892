// Stand-in for the QQ open SDK's error value (com.tencent.tauth.d).
package com.tencent.tauth;

public class d {
}
