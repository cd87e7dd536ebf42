// Stand-in for the Baidu Navigation SDK's BNSubject: the source that notifies the SDK's observers.
package com.baidu.navisdk.comapi.base;

public class BNSubject {
}
