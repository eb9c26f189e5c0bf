package com.pelveria.msggo.ui.video.component
