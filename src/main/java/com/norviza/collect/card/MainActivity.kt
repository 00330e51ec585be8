/*
 * Decides at launch whether to hand off to a web page or show the native navigation screens. When
 * UserManager reports a logged-in user whose gender field holds a URL, it adds a terminal=android
 * query parameter, opens WebViewActivity with that URL and finishes before any window or
 * navigation setup runs. Otherwise it draws edge to edge and inflates the navigation graph with a
 * start destination chosen by login state. A destination listener then restyles the status bar and
 * shows or hides the bottom bar. A back callback asks for a second press within two seconds to
 * exit from the home or login page, and uses the default back handling elsewhere.
 */
package com.norviza.collect.card

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.hjq.toast.ToastUtils
import com.norviza.collect.card.data.manager.UserManager
import com.norviza.collect.card.databinding.ActivityMainBinding
import com.norviza.collect.card.location.LocationManagerUtil

class MainActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before anything reads it; the destination listener uses it later.
     */
    private lateinit var binding: ActivityMainBinding
    //用于记录用户上次按返回键的时间
    private var lastBackPressTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 初始化用户管理器
        UserManager.init(applicationContext)
        //如果已登录且用户的gender字段中保存了h5页面地址，则直接打开该h5页面
        if(UserManager.isLoggedIn()){
            val user = UserManager.getUser()
            val h5Url = user?.gender
            if(!h5Url.isNullOrEmpty()){
                val sb = StringBuilder(h5Url)
                if (h5Url.contains("?")) {
                    sb.append("&terminal=")
                }else{
                    sb.append("?terminal=")
                }
                sb.append("android")
                val intent = Intent(this@MainActivity, WebViewActivity::class.java)
                intent.putExtra("url", sb.toString())
                intent.putExtra("from", "")
                intent.putExtra("isMainWebView", true)
                startActivity(intent)
                // Finishing and returning here skips the navigation setup, so pressing back in the
                // web page does not return to this activity.
                finish()
                return
            }
        }


        // 设置沉浸式状态栏
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Together with setDecorFitsSystemWindows(false), transparent bars let content draw behind
        // the system bars; the destination listener then overwrites the status bar colour for each
        // page.
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT

        // 设置底部导航
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        // Ties bottom-bar item selection to navController destinations, so selecting an item
        // navigates and the selected item follows the current destination.
        binding.navView.setupWithNavController(navController)

        // 根据登录状态设置导航图和起始目的地
        val navInflater = navController.navInflater
        val graph = navInflater.inflate(R.navigation.nav_graph)

        if (UserManager.isLoggedIn()) {
            // 已登录，从首页开始
            graph.setStartDestination(R.id.navigation_home)
        } else {
            // 未登录，从登录页开始
            graph.setStartDestination(R.id.loginFragment)
        }
        // The start destination must be set before the graph is assigned, because assigning the
        // graph navigates to its start destination right away.
        navController.graph = graph

        // 根据当前页面动态设置状态栏样式和底部导航栏显示状态
        navController.addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                // NavController calls a newly added listener at once with the current destination,
                // so the styling for the start page applies without a navigation event.
                R.id.navigation_home -> {
                    // 首页：显示底部导航栏，设置状态栏为绿色，文字为浅色
                    binding.navView.visibility = View.VISIBLE
                    setStatusBarForHome()
                }
                R.id.loginFragment -> {
                    // 登录页：隐藏底部导航栏，设置状态栏为白色，文字为深色
                    binding.navView.visibility = View.GONE
                    setStatusBarForDefault()
                }
                else -> {
                    // 其他页面：显示底部导航栏，设置状态栏为白色，文字为深色
                    binding.navView.visibility = View.VISIBLE
                    setStatusBarForDefault()
                }
            }
        }

        // 注册返回键回调
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // 获取 NavController
                val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                val navController = navHostFragment.navController
                // 当前目的地为首页或登录页
                when (navController.currentDestination?.id) {
                    R.id.navigation_home,
                    R.id.loginFragment -> {
                        // 两秒内再次按返回键则退出App
                        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
                            // Stops the shared location helper before the activity finishes.
                            LocationManagerUtil.destroy()
                            finish()
                        } else {
                            lastBackPressTime = System.currentTimeMillis()
                            ToastUtils.show("再按一次退出应用")
                        }
                    }
                    else -> {
                        // 非首页和非登录页，执行默认的返回操作
                        if (isEnabled) {
                            // Turning this callback off for one dispatch lets onBackPressed reach
                            // the next enabled handler, such as the navigation host popping its
                            // back stack, instead of calling back into this method. Turning it on
                            // again afterwards keeps the next press coming here.
                            isEnabled = false
                            onBackPressedDispatcher.onBackPressed()
                            isEnabled = true
                        }
                    }
                }
            }
        })
    }

    // 设置首页状态栏（绿色背景，浅色文字和图标）
    private fun setStatusBarForHome() {
        // Used only for the home destination; every other page resets to white through
        // setStatusBarForDefault.
        window.statusBarColor = ContextCompat.getColor(this, R.color.home_green)
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = false // 状态栏文字和图标为白色
        }
    }

    // 设置其他页面状态栏（白色背景，深色文字和图标）
    private fun setStatusBarForDefault() {
        window.statusBarColor = Color.WHITE
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = true // 状态栏文字和图标为黑色
        }
    }
}
