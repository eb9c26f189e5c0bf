package com.pelveria.msggo.chromecast
