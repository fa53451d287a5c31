// Stand-in for AlphaPlayer's IPlayerControllerExt.
package com.ss.ugc.android.alpha_player.controller

interface IPlayerControllerExt : IPlayerController
