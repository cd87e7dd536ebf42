/*
 * Base for response body converters. It keeps the media types a subclass supports and answers
 * whether a target class and media type pair can be read. Reading always goes through the final
 * c(), which hands off to the subclass's abstract a(Class, i).
 */
package com.baidu.wallet.core.restframework.b;

import com.baidu.wallet.core.restframework.RestRuntimeException;
import com.baidu.wallet.core.restframework.http.h;
import com.baidu.wallet.core.restframework.http.i;
import com.baidu.wallet.core.utils.Assert;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class d {
    /**
     * Starts empty, so until a(List) runs, any non-null media type is rejected.
     */
    private List a = Collections.emptyList();

    protected d() {
    }

    protected d(h... supportedMediaTypes) {
        a(Arrays.asList(supportedMediaTypes));
    }

    public List a() {
        return Collections.unmodifiableList(a);
    }

    /**
     * A null or empty list fails the Assert. The list is copied, so later changes to the caller's
     * list have no effect here.
     */
    public void a(List mediaTypes) {
        Assert.notEmpty(mediaTypes, "supportedMediaTypes' must not be empty");
        this.a = new ArrayList(mediaTypes);
    }

    /**
     * A null media type is always accepted. Otherwise at least one supported type's a(h) must
     * match it.
     */
    protected boolean a(h mediaType) {
        if (mediaType != null) {
            for (Iterator iterator = a().iterator(); iterator.hasNext();) {
                h some = (h) iterator.next();
                if (some.a(mediaType)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    protected abstract boolean a(Class clazz);

    public boolean a(Class clazz, h mediaType) {
        return a(clazz) && a(mediaType);
    }

    public final Object c(Class clazz, i inputMessage) throws IOException {
        return a(clazz, inputMessage);
    }

    protected abstract Object a(Class clazz, i inputMessage) throws IOException,
            RestRuntimeException;
}
