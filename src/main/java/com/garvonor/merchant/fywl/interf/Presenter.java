/*
 * Combines the request methods and the result callbacks into one presenter type.
 */
package com.garvonor.merchant.fywl.interf;

public interface Presenter extends PresenterModel, PresenterView{
}
