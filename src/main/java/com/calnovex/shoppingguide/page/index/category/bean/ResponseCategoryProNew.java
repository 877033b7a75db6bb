package com.calnovex.shoppingguide.page.index.category.bean;

import com.calnovex.shoppingguide.network.BaseResponse;

import java.util.List;

/**
 * The answer of route "list/cates".
 */
public class ResponseCategoryProNew extends BaseResponse<List<CategoryLevel1>> {
}
