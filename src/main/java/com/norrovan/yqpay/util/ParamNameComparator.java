/*
 * Orders name-value pairs by name ignoring case, so "Amount" sorts before "bank", and names
 * differing only in case compare equal.
 */
package com.norrovan.yqpay.util;

import java.util.Comparator;

import org.apache.http.NameValuePair;

final class ParamNameComparator implements Comparator<NameValuePair> {

    @Override
    public int compare(NameValuePair lhs, NameValuePair rhs) {
        if(lhs.getName().equals((rhs.getName()))) {
            return 0;
        }
        return lhs.getName().compareToIgnoreCase(rhs.getName());
    }
}
