/*
 * Supplies the view binding for the photo size screen and does no setup of its own, since initData
 * is empty.
 */
package com.fenrelor.ui.fragment.photo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.fenrelor.databinding.FragmentPhotoSizeBinding
import com.fenrelor.ui.fragment.base.BaseBindingFragment

/**
 *图片尺寸
 **/
class PhotoSizeFragment : BaseBindingFragment<FragmentPhotoSizeBinding>() {

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPhotoSizeBinding {
        // Passing false for attachToParent leaves adding the inflated root to the container to the
        // fragment framework.
        return FragmentPhotoSizeBinding.inflate(inflater,container,false)
    }

    override fun initData(
        view: View,
        savedInstanceState: Bundle?
    ) {
    }
}
