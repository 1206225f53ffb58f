package com.fenrelor.ui.viewmodel

import com.fenrelor.ui.viewmodel.base.BaseViewModel

/**
 * 搜索工具视图模型
 *
 */
class SearchToolViewModel : BaseViewModel()
