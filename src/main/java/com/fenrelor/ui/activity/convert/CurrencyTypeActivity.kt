// Currency picker of the currency converter: a searchable list of currencies; the tapped one goes back in the "currency" extra.
package com.fenrelor.ui.activity.convert

import android.content.Intent
import android.text.Editable
import android.view.LayoutInflater
import android.view.ViewGroup
import app.listener.TextWatcherListener
import com.fenrelor.databinding.ActivityCurrencyTypeBinding
import com.fenrelor.databinding.ItemCurrencyTypeBinding
import exchangerate.Currency
import com.fenrelor.ui.activity.base.BaseBindingActivity
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.ui.adapter.base.BaseViewHolder

/**
 * Returns RESULT_OK with the tapped Currency under "currency". The back icon finishes without
 * setting a result.
 */
class CurrencyTypeActivity : BaseBindingActivity<ActivityCurrencyTypeBinding>() {

    /**
     * The full list is built on the first search, the search("") at the end of initAfterViews, and
     * every later search filters it again.
     */
    private val currencies by lazy { Currency.all() }

    private val adapter = CurrencyAdapter()

    override fun createBinding(): ActivityCurrencyTypeBinding {
        return ActivityCurrencyTypeBinding.inflate(layoutInflater)
    }

    override fun initAfterViews() {
        binding.currencyRv.adapter = adapter
        adapter.setOnItemClickListener { _, position ->
            setResult(RESULT_OK, Intent().putExtra("currency", adapter.getItem(position)))
            finish()
        }
        binding.currencyNameEt.addTextChangedListener(object : TextWatcherListener {
            override fun afterTextChanged(s: Editable?) {
                // Every text change reruns the filter over the full currency list.
                search(s?.toString() ?: "")
            }
        })
        // Emptying the field fires afterTextChanged, which shows all currencies again.
        binding.clearTxtIv.setOnClickListener { binding.currencyNameEt.setText("") }
        binding.pageBackIv.setOnClickListener { finish() }
        // An empty key matches every currency, so the list is full when the page opens.
        search("")
    }

    /**
     * 按代码或名称过滤货币，空关键字显示全部
     */
    private fun search(keyword: String) {
        // The keyword is trimmed and the contains(…, true) checks ignore case, so "  usd " matches
        // USD.
        val key = keyword.trim()
        adapter.replaceItems(currencies.filter {
            // A currency is kept when its code or its localized full name contains the key: "us"
            // matches USD and any name containing "us".
            it.iso4217Alpha().contains(key, true) || it.fullName(this).contains(key, true)
        })
    }

    /**
     * Declared inner so that its holder can pass the activity as the Context for flag and full
     * name.
     */
    inner class CurrencyAdapter : BaseAdapter<Currency>(mutableListOf()) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return CurrencyHolder(ItemCurrencyTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        inner class CurrencyHolder(private val itemBinding: ItemCurrencyTypeBinding) : BaseViewHolder(itemBinding.root) {
            override fun bind(position: Int) {
                val currency = getItem(position)
                itemBinding.nationalFlagIv.setImageDrawable(currency.flag(this@CurrencyTypeActivity))
                itemBinding.currencyTypeTv.text = currency.iso4217Alpha()
                itemBinding.currencyNameTv.text = currency.fullName(this@CurrencyTypeActivity)
            }
        }
    }
}
