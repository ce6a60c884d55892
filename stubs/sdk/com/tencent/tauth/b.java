// Stand-in for the QQ open SDK's result listener (com.tencent.tauth.b): a() cancelled, a(d) failed,
// a(Object) completed.
package com.tencent.tauth;

public interface b {

    void a();

    void a(d error);

    void a(Object response);
}
